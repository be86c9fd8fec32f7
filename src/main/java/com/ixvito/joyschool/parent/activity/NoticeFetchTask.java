package com.ixvito.joyschool.parent.activity;

import com.ixvito.joyschool.parent.api.UserApi;
import com.ixvito.joyschool.parent.json.AccountParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the operator's notices to all users and stores the ones not yet stored, their ids bound
 * to this user.
 */
final class NoticeFetchTask implements Runnable {
	final MainActivity activity;

	NoticeFetchTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String response = UserApi.getOpNoticeList(activity, activity.userId, activity.token);
		if (response == null) {
			return;
		}
		try {
			if (new JSONObject(response).getJSONObject("result").getString("return_code").equals("0")) {
				String notices = new JSONObject(response).optJSONObject("data").getString("op_notice");
				activity.sysMessageDao.saveSysMessages(AccountParser.parsePushMessages(notices, activity.userId));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
