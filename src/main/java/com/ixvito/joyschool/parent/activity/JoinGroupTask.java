package com.ixvito.joyschool.parent.activity;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.ixvito.joyschool.parent.api.ImGroupApi;
import com.ixvito.joyschool.parent.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Joins the chat group of the class stored in prefs: asks the server for the group's users and id,
 * stores the id and joins the group in the chat SDK.
 */
final class JoinGroupTask implements Runnable {
	final MainActivity activity;

	JoinGroupTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		int classId = activity.prefs.getClassId();
		ImGroupApi.getImGroupUsers(activity, activity.userId, activity.token, classId);
		String response = ImGroupApi.getImGroup(activity, activity.userId, activity.token, classId);
		if (response == null) {
			return;
		}
		try {
			if (new JSONObject(response).getJSONObject("result").getString("return_code").equals("0")) {
				String groupId = new JSONObject(response).optJSONObject("data").getString("group_id");
				if (!StringUtils.isBlank(groupId)) {
					activity.prefs.setGroupId(groupId);
					EMGroupManager.getInstance().joinGroup(groupId);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}
}
