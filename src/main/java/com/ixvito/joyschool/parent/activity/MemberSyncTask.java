/*
 * Replaces the members of whichever class activity.classId holds when run is called, so a caller
 * must set that field first, as MainLoadTask does from prefs.
 */
package com.ixvito.joyschool.parent.activity;

import com.ixvito.joyschool.parent.api.ClassApi;
import com.ixvito.joyschool.parent.json.ClassJsonParser;
import com.ixvito.joyschool.parent.util.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces the stored members of the current class with the server's list; an empty list keeps
 * them.
 */
final class MemberSyncTask implements Runnable {
	final MainActivity activity;

	MemberSyncTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String response = ClassApi.getClassMembers(activity, activity.userId, activity.token, activity.classId);
		if (response == null) {
			return;
		}
		try {
			if (new JSONObject(response).getJSONObject("result").getString("return_code").equals("0")) {
				String members = new JSONObject(response).optJSONObject("data").getString("member");
				// A blank member string gives a null list. Together with the size check this means
				// an empty answer never wipes the stored members.
				List list = StringUtils.isBlank(members) ? null : ClassJsonParser.parseUsers(members);
				if (list != null && list.size() > 0) {
					// Delete comes before save so that members who left the class do not linger,
					// and both calls use the same classId.
					activity.memberDao.deleteByClassId(activity.classId);
					activity.memberDao.saveMembers(list, activity.classId);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
