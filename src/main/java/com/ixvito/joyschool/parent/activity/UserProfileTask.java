/*
 * Makes a blocking network call; the results leave only through prefs and through messages 109 and
 * 110 to mainHandler.
 */
package com.ixvito.joyschool.parent.activity;

import com.ixvito.joyschool.parent.api.UserApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the user's profile into prefs; the handler then redraws the avatar if it changed. An
 * expired session goes to the handler's login check.
 */
final class UserProfileTask implements Runnable {
	final MainActivity activity;

	UserProfileTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String response = UserApi.getUser(activity, activity.userId, activity.token);
		// A null reply ends the task silently, with no message to the handler.
		if (response == null) {
			return;
		}
		try {
			String code = new JSONObject(response).getJSONObject("result").getString("return_code");
			if (code.equals("0")) {
				// The profile arrives as a string inside data, so it is parsed a second time. If
				// any field is missing, getString throws, and nothing is saved or sent.
				JSONObject user = new JSONObject(new JSONObject(response).optJSONObject("data").optString("userProfile"));
				activity.prefs.saveUserInfo(user.getString("avatar"), user.getString("true_name"),
						user.getString("screen_name"), user.getString("gender"), user.getString("phone_num"),
						user.getString("language"), user.getString("org_type"), user.getString("org_name"),
						user.getString("subject_code"), user.getString("email"));
				activity.mainHandler.sendEmptyMessage(109);
			} else if (code.equals("125") || code.equals("121")) {
				// Codes 125 and 121 send message 110; any other non-zero code is ignored.
				activity.mainHandler.sendEmptyMessage(110);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
