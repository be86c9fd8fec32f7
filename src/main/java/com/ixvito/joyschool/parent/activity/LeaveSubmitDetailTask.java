/*
 * Sends a new leave request built from the leave entry screen's fields: selected class ids, name,
 * type code, days, content and chosen dates. A modal loading dialog runs for the length of the
 * call. Success sets LeaveActivity.refreshOnResume and closes this screen. Session codes 125 and
 * 121 go to the session-expiry handler. Any other code shows the server's message, and a reply
 * that cannot be parsed shows a fixed toast.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.api.LeaveApi;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.ToastUtil;

import org.json.JSONObject;

final class LeaveSubmitDetailTask extends AsyncTask<Object, Void, String> {

	LeaveSubmitDetailTask(LeaveAddActivity leaveAddActivity) {
		activity = leaveAddActivity;
	}

	final LeaveAddActivity activity;

	@Override
	protected String doInBackground(Object... arg0) {
		String results = "";
		// Without a network, a locally built no-network reply is used, so the same parsing path
		// reports it.
		if (NetworkUtils.isNetworkAvailable(activity)) {
			new LeaveApi();
			results = LeaveApi.newLeave(activity, activity.userId,
					activity.token, activity.classIds, activity.name, activity.typeCode,
					activity.totalDays, activity.content, activity.dayCount, activity.selectedDates);
		} else {
			results = JsonResponses.noNetworkResponse(activity);
		}
		return results;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The dialog is dismissed before the null check so it never stays on screen.
		LoadingDialog.dismiss();
		if (result == null) {
			return;
		}
		System.out.println(result);
		try {
			JSONObject resultObject = new JSONObject(result)
					.getJSONObject("result");
			String code = resultObject.getString("return_code");
			String msg = resultObject.getString("return_msg");
			if (code.equals("0")) {
				// The static flag lets the leave list screen reload once it resumes after this
				// screen finishes.
				LeaveActivity.refreshOnResume = true;
				activity.finish();
			} else if (code.equals("125")
					|| code.equals("121")) {
				SessionUtil.handleSessionExpired(activity,
						activity.prefs);
			} else {
				ToastUtil.showShortToast(activity, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showShortToast(activity, "Leave request could not be confirmed");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.show(activity, "");
	}

}
