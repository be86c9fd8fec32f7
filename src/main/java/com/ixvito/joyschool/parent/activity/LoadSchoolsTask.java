/*
 * Fetches the organisations for the chosen region and school type and fills the school list
 * screen. A modal loading dialog covers the request. A blank org field hides the list and shows
 * the empty view. Codes 125 and 121 hand off to the session-expiry handler, and other codes show
 * the server's message.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;
import android.view.View;

import com.ixvito.joyschool.parent.api.ClassApi;
import com.ixvito.joyschool.parent.json.ClassJsonParser;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

import java.util.List;

import org.json.JSONObject;

final class LoadSchoolsTask extends AsyncTask<Object, Void, String> {

	LoadSchoolsTask(JoinClassSchoolListActivity activity) {
		this.activity = activity;
	}

	final JoinClassSchoolListActivity activity;

	@Override
	protected String doInBackground(Object... arg0) {
		String results = "";
		if (NetworkUtils.isNetworkAvailable(activity)) {
			new ClassApi();
			// The region and school type codes are held as strings and turned into ints on the
			// background thread before the call.
			results = ClassApi.getOrgList(activity, activity.userId,
					activity.token, Integer.parseInt(activity.regionCode),
					Integer.parseInt(activity.schoolTypeCode));
		} else {
			results = JsonResponses.noNetworkResponse(activity);
		}
		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The dialog is closed before the null check so it never stays open.
		LoadingDialog.dismiss();
		if (result == null) {
			return;
		}
		try {
			JSONObject resultObject = new JSONObject(result)
					.getJSONObject("result");
			String code = resultObject.getString("return_code");
			String msg = resultObject.getString("return_msg");
			if (code.equals("0")) {
				String content = new JSONObject(result)
						.getJSONObject("data").getString(
								"org");
				List data;
				if (!StringUtils.isBlank(content)) {
					data = ClassJsonParser.parseIdNames(content);
					// Parsed schools are appended to the existing list without clearing it first,
					// then the adapter is told to redraw.
					activity.schools.addAll(data);
					activity.schoolAdapter.notifyDataSetChanged();
				} else {
					activity.schoolList.setVisibility(View.GONE);
					activity.emptyView.setVisibility(View.VISIBLE);
				}
				return;
			} else if (code.equals("125")
					|| code.equals("121")) {
				SessionUtil.handleSessionExpired(activity,
						activity.prefs);
			} else {
				ToastUtil.showShortToast(activity, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.show(activity, "");
	}

}
