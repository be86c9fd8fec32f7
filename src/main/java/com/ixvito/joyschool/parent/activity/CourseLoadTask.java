/*
 * Loads one page of course fee entries for a CourseActivity and keeps its courses list and
 * empty-state text in step with the reply. Without a network the task skips the request and parses
 * JsonResponses.noNetworkResponse as if it were the server reply, so the same result handling
 * runs. The constructor's mode selects the loading dialog (0), the end of a pull-down refresh (1)
 * or the end of a load more (2). A return_code of "0" updates the list, "125" or "121" triggers
 * SessionUtil.handleRelogin, and any other code toasts return_msg.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.CourseApi;
import com.ixvito.joyschool.parent.json.CourseParser;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class CourseLoadTask extends AsyncTask< Object, Object, Object > {
	private int            mode; // 0:正常模式 1:下拉刷新 2:加载更多
	final CourseActivity   activity;

	public CourseLoadTask(CourseActivity paramCourseActivity, int paramInt) {
		activity = paramCourseActivity;
		mode = paramInt;
	}

	@Override
	protected final Object doInBackground(Object... paramArrayOfObject) {
		String s;
		if (NetworkUtils.isNetworkAvailable(activity)) {
			CourseApi courseApi = new CourseApi();
			// Offset and pageSize are read from the activity when this runs, so they must be set
			// before execute().
			s = CourseApi.getCourseDetail(activity, activity.userId, activity.token, activity.offset, activity.pageSize);
		} else {
			s = JsonResponses.noNetworkResponse(activity);
		}
		return s;
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		String s = (String) paramObject;
		super.onPostExecute(paramObject);

		// 更新UI
		if (mode == 0) {
			LoadingDialog.dismiss();
		} else if (mode == 1) {
			activity.refreshLayout.onRefreshComplete();
		} else if (mode == 2) {
			activity.refreshLayout.onLoadMoreComplete();
		}

		// 解析数据
		if (s != null) {
			System.out.println(s);
			try {
				JSONObject obj1 = new JSONObject(s).getJSONObject("result");
				String s1 = obj1.getString("return_code");
				String s2 = obj1.getString("return_msg");

				// 结果成功
				if (s1.equals("0")) {
					JSONObject data = new JSONObject(s).getJSONObject("data");
					String fees = data.getString("client_course");

					if ( !StringUtils.isBlank(fees)) {
						CourseParser courseParser = new CourseParser();
						List fs = courseParser.parseCourseFees(fees);

						// The empty text is hidden as soon as client_course is non-blank; only an
						// empty result in mode 0 or 1 turns it back on, so an empty load more
						// keeps it hidden.
						activity.emptyText.setVisibility(View.GONE);
						if (fs.size() > 0) {
							// A row count other than pageSize, e.g. 4 with pageSize 10, sets
							// refresh mode 2; a full page sets mode 1.
							if (fs.size() != activity.pageSize) {
								activity.refreshLayout.setRefreshMode(2);
							} else {
								activity.refreshLayout.setRefreshMode(1);
							}
							
							if (mode != 2) {
								activity.courses.clear();
							}
							
							activity.courses.addAll(fs);
							activity.showCourses();
						} else {
							if (mode != 2) {
								activity.courses.clear();
								activity.showCourses();
								activity.emptyText.setVisibility(View.VISIBLE);
							}
							activity.refreshLayout.setRefreshMode(2);
						}
					} else {
						// A blank client_course shows the empty text but leaves courses and the
						// refresh mode untouched.
						activity.emptyText.setVisibility(View.VISIBLE);
					}
				} else if (s1.equals("125") || s1.equals("121")) {
					SessionUtil.handleRelogin(activity, activity.prefs);
				} else {
					ToastUtil.showShortToast(activity, s2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (mode == 0) LoadingDialog.show(activity, "");
	}
}
