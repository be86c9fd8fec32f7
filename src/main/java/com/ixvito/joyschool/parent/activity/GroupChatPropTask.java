/*
 * Makes one blocking request and then parses the returned prop list. The switch is written to
 * prefs before the class screen is told, so the screen reads the new value. A null response leaves
 * the stored switch and the screen unchanged, and so does any return code other than "0".
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;

import com.ixvito.joyschool.parent.api.UserApi;
import com.ixvito.joyschool.parent.json.AccountParser;
import com.ixvito.joyschool.parent.model.OrgProperty;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the school's properties and stores its group-chat switch ("group_chat" = "1" turns the class
 * group chat on), then tells the class screen to redraw.
 */
final class GroupChatPropTask implements Runnable {
	final MainActivity activity;

	GroupChatPropTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String response = UserApi.getOrgProperties(activity, activity.userId, activity.token, activity.prefs.getOrgId());
		if (response == null) {
			return;
		}
		try {
			if (new JSONObject(response).getJSONObject("result").getString("return_code").equals("0")) {
				ArrayList props = AccountParser.parseOrgProperties(new JSONObject(response).optJSONObject("data").getString("prop"));
				// Starts off, so a school that sends no group_chat property is stored as having
				// group chat switched off.
				boolean groupChat = false;
				for (Object prop : props) {
					OrgProperty property = (OrgProperty) prop;
					// One matching property is enough, and order does not matter. With
					// [group_chat=0, group_chat=1] the result is true.
					groupChat = groupChat || (property.propName.equals("group_chat") && property.propValue.equals("1"));
				}
				activity.prefs.setGroupChatSwitch(Boolean.valueOf(groupChat));
				Intent intent = new Intent("com.ixvito.joyschool.parent.BroadCast.Class");
				intent.putExtra("key", "groupchat");
				activity.sendBroadcast(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
