/*
 * Downloads the member list of activity.classId and syncs it into both the local table and the
 * list on screen. doInBackground returns the server JSON, or a canned no-network response.
 * onPostExecute ends a pull refresh when type is 1. On success it replaces the cached and shown
 * members, toggles the empty view, filters the members and refreshes the list. Codes 125/121 and
 * code 130 take separate paths.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.ClassApi;
import com.ixvito.joyschool.parent.json.ClassJsonParser;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class ClassMemberLoadTask extends AsyncTask {
	final ClassActivity activity;
	/**
	 * A type of 1 makes onPostExecute call refreshLayout.onRefreshComplete() before parsing. Other values skip
	 * that call.
	 */
	private int type;

	public ClassMemberLoadTask(ClassActivity activity, int type) {
		super();
		this.activity = activity;
		this.type = type;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String result = null;

		if (NetworkUtils.isNetworkAvailable(activity)) {
			ClassApi api = new ClassApi();
			result = api.getClassMembers(activity, activity.userId, activity.token,
					activity.classId);
		} else {
			result = JsonResponses.noNetworkResponse(activity);
		}

		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String resultString = (String) result;
		super.onPostExecute(resultString);

		// This runs before the null check and the parsing, so the refresh indicator stops even
		// when the response is null or malformed.
		if (type == 1) {
			activity.refreshLayout.onRefreshComplete();
		}

		try {
			if (resultString != null) {
				JSONObject jsonObject = new JSONObject(resultString)
						.getJSONObject("result");
				String code = jsonObject.getString("return_code");
				String msg = jsonObject.getString("return_msg");

				if (code.equals("0")) {
					JSONObject dataObject = new JSONObject(resultString)
							.optJSONObject("data");

					String memberArray = dataObject.getString("member");
					List members = null;
					if (!StringUtils.isBlank(memberArray)) {
						members = ClassJsonParser.parseUsers(memberArray);
					}
					// An empty or blank member array leaves both the cache and members as they
					// were, so the previously shown list stays.
					if (members != null && members.size() > 0) {
						// The class's rows are deleted before saving, so earlier loads do not
						// leave duplicate rows in the table.
						activity.classInfoDao.deleteByClassId(activity.classId);
						activity.classInfoDao.saveMembers(members, activity.classId);

						activity.members.clear();
						activity.members.addAll(members);
					}

					// Checked after the merge, so an empty response over an earlier non-empty list
					// keeps noDataView hidden and still filters.
					if (activity.members.size() == 0) {
						activity.noDataView.setVisibility(View.VISIBLE);
					} else {
						activity.noDataView.setVisibility(View.GONE);
						activity.members = ClassActivity.filterMembers(activity, activity.members);
					}
					activity.refreshList();
				} else if (code.equals("125") || code.equals("121")) {
					SessionUtil.handleSessionExpired(activity,
							activity.prefs);
				} else {
					// Code 130 empties the shown list and clears the session before the toast;
					// other nonzero codes only show return_msg.
					if (code.equals("130")) {
						activity.members.clear();
						activity.refreshList();
						SessionUtil.clearSession(activity.prefs);
					}
					ToastUtil.showShortToast(activity, msg);
				}
			}
		} catch (JSONException e) {
			// Parse failures are only logged; the list and empty view keep their prior state.
			e.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

}
