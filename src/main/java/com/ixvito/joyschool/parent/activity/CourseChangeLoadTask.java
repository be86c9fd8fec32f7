/*
 * Fetches one page of course change records for a CourseChangeActivity and merges it into the
 * activity's changes list. The constructor's mode picks which loading indicator is shown and later
 * closed. The background step reads userId, token, courseId, offset and pageSize from the
 * activity, so callers set the paging fields before execute(). The reply's result.return_code
 * drives the outcome: "0" parses data.result_array and redraws, "125" or "121" hands over to
 * SessionUtil.handleRelogin, and any other code shows return_msg as a toast.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import java.util.List;

import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.CourseApi;
import com.ixvito.joyschool.parent.json.CourseParser;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class CourseChangeLoadTask extends AsyncTask< Object, Object, Object > {
	private int                  mode; // 0:正常模式 1:下拉刷新 2:加载更多
	final CourseChangeActivity   activity;

	public CourseChangeLoadTask(CourseChangeActivity activity, int paramInt) {
		this.activity = activity;
		mode = paramInt;
	}

	@Override
	protected final Object doInBackground(Object... paramArrayOfObject) {
		CourseApi courseApi = new CourseApi();
		return courseApi.searchCourseRecord(activity, activity.userId, 
		        activity.token, activity.userId, activity.courseId, 
		        activity.offset, activity.pageSize);
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		String s = (String) paramObject;
		super.onPostExecute(paramObject);

		// 收起loading
		if (mode == 0) {
		    // The indicator is closed before the null check and the parsing, so it goes away even
		    // when the request returned null or the JSON fails to parse.
		    LoadingDialog.dismiss();
		} else if (mode == 1) {
		    activity.refreshLayout.onRefreshComplete();
		} else if (mode == 2) {
		    activity.refreshLayout.onLoadMoreComplete();
		}

		if (s != null) {
			try {
				JSONObject obj1 = new JSONObject(s).getJSONObject("result");
				String s1 = obj1.getString("return_code");
				String s2 = obj1.getString("return_msg");

				if (s1.equals("0")) {
					System.out.println(s);
					JSONObject data = new JSONObject(s).getJSONObject("data");
					String s3 = data.getString("result_array");

					// 解析出所有的变更记录
					List records = null;
					if ( !StringUtils.isBlank(s3)) {
						CourseParser jsonParser = new CourseParser();
						records = jsonParser.parseOperationLogs(s3);
					}

					if (records != null && records.size() > 0) {
					    // A page whose size differs from pageSize, e.g. 7 records with pageSize
					    // 10, sets refresh mode 2; exactly 10 records sets mode 1.
					    if (records.size() != activity.pageSize) {
					        activity.refreshLayout.setRefreshMode(2);
					    } else {
					        activity.refreshLayout.setRefreshMode(1);
					    }
					    
						// Modes 0 and 1 replace the list; mode 2 appends after the rows already
						// shown.
						if (mode != 2) {
							activity.changes.clear();
						}

						activity.changes.addAll(records);
						activity.showChanges();
					} else {
					    // An empty page in mode 2 leaves the shown list as it is.
					    if (mode != 2) {
					        activity.changes.clear();
					        activity.showChanges();
					    }
					    activity.refreshLayout.setRefreshMode(2);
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
