/*
 * Sends a removal request for the leave identified by the screen's leaveId within classId, with a
 * modal loading dialog for the length of the call. Success sets LeaveActivity.refreshOnResume and
 * closes the screen. Codes 125 and 121 go to the session-expiry handler, and other codes show the
 * server's message.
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

final class LeaveSubmitTask extends AsyncTask<Object, Void, String> {

	LeaveSubmitTask(LeaveAddActivity leaveAddActivity) {
		activity = leaveAddActivity;
	}

	final LeaveAddActivity activity;

	@Override
	protected String doInBackground(Object... arg0) {
		String results = "";
		// When offline, the no-network reply built locally takes the place of the server reply.
		if (NetworkUtils.isNetworkAvailable(activity)) {
			new LeaveApi();
			results = LeaveApi.removeLeave(activity, activity.userId,
					activity.token, activity.leaveId, activity.classId);
		} else {
			results = JsonResponses.noNetworkResponse(activity);
		}
		return results;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The dialog is dismissed before the null check so a null reply does not leave it showing.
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
				// The shared static flag tells the leave list screen to reload when it next
				// resumes.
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
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.show(activity, "");
	}

}
