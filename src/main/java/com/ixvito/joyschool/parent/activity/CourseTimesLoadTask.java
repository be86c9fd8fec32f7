/*
 * Loads one page of check-in records for a student in a class and merges them into
 * CourseTimesActivity.records. The request uses classId, studentId, offset and pageSize read from
 * the activity in the background step; with no network it parses JsonResponses.noNetworkResponse
 * instead, through the same result handling. A return_code of "0" parses data.client_checkin and
 * redraws via showRecords, "125" or "121" hands off to SessionUtil.handleRelogin, and other codes
 * toast return_msg.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import java.util.List;

import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.CourseApi;
import com.ixvito.joyschool.parent.json.CourseParser;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class CourseTimesLoadTask extends AsyncTask< Object, Object, Object > {
    /**
     * 0 shows and dismisses the loading dialog, 1 ends a pull-down refresh, 2 ends a load more and
     * appends instead of replacing.
     */
    private int       mode;
    final CourseTimesActivity activity;

	public CourseTimesLoadTask(CourseTimesActivity paramCourseActivity, int paramInt) {
		activity = paramCourseActivity;
		mode = paramInt;
	}

	@Override
	protected final Object doInBackground(Object... paramArrayOfObject) {
		String s;
		if (NetworkUtils.isNetworkAvailable(activity)) {
			CourseApi courseApi = new CourseApi();
			s = CourseApi.getCheckinList(activity, activity.userId,
			        activity.token, activity.classId, activity.studentId,  
					activity.offset, activity.pageSize);
		} else {
			s = JsonResponses.noNetworkResponse(activity);
		}
		return s;
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		String s = (String) paramObject;
		super.onPostExecute(paramObject);

		// 收起加载dialog
		if (mode == 0) {
			LoadingDialog.dismiss();
		} else if (mode == 1) {
			activity.refreshLayout.onRefreshComplete();
		} else if (mode == 2) {
			activity.refreshLayout.onLoadMoreComplete();
		}

		if (s != null) {
			System.out.println(s);
			try {
				JSONObject obj = new JSONObject(s);
				JSONObject obj1 = obj.getJSONObject("result");
				String s1 = obj1.getString("return_code");
				String s2 = obj1.getString("return_msg");

				if (s1.equals("0")) {
					JSONObject obj2 = new JSONObject(s).getJSONObject("data");
					String s3 = obj2.getString("client_checkin");

					// 解析出所有的上课信息
					List records = null;
					if (!StringUtils.isBlank(s3)) {
						CourseParser jsonParser = new CourseParser();
						records = jsonParser.parseCheckins(s3);
					}

					if (records != null && records.size() > 0) {
					    // A page size other than pageSize, e.g. 6 records with pageSize 10, sets
					    // refresh mode 2; a full page sets mode 1.
					    if (records.size() != activity.pageSize) {
					        activity.refreshLayout.setRefreshMode(2);
					    } else {
					        activity.refreshLayout.setRefreshMode(1);
					    }
					    
						if (mode != 2) {
							activity.records.clear();
						}

						activity.records.addAll(records);
						activity.showRecords();
					} else {
					    // For a null or empty parse result, modes 0 and 1 clear and redraw an
					    // empty list, while mode 2 keeps the rows already shown.
					    if (mode != 2) {
					        activity.records.clear();
					        activity.showRecords();
					    }
					    activity.refreshLayout.setRefreshMode(2);
					}
				} else if (s1.equals("125") || s1.equals("121")) {
					SessionUtil.handleRelogin(activity, activity.prefs);
				} else {
					ToastUtil.showShortToast(activity, s2);
				}
			} catch (Exception e) {
				// Malformed JSON or a missing field is only printed; records and the refresh mode
				// stay unchanged.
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
