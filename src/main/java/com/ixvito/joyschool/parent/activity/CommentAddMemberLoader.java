/*
 * Fetches the class member list, caches it, and passes a member to the activity's handler when
 * exactly one member passes the role filter. run() calls getClassMembers with the activity's user
 * id, token and class id, then parses the JSON reply. It saves the parsed members to memberDao
 * under classId and filters them. Finally it posts a message with what 100 and that member as obj.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.ClassApi;
import com.ixvito.joyschool.parent.json.ClassJsonParser;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.util.StringUtils;

final class CommentAddMemberLoader implements Runnable {
	private CommentAddActivity activity;

	CommentAddMemberLoader(CommentAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ClassApi classApi = new ClassApi();
		String data = classApi.getClassMembers(activity, activity.userId, activity.token, activity.classId);

		try {
			if (data != null) {
				List<ClassMember> members = null;
				// Members are parsed only when the return code is "0". Any other code leaves
				// members null, so nothing is kept and no message is sent.
				if (new JSONObject(data).getJSONObject("result").getString("return_code").equals("0")) {
					String member_array = new JSONObject(data).optJSONObject("data").getString("member");
					members = new ArrayList<ClassMember>();
					if (!StringUtils.isBlank(member_array)) {
						members = ClassJsonParser.parseUsers(member_array);
						activity.memberDao.saveMembers(members, activity.classId);
					}
				}

				// keep only members with role code 804 or 805
				List<ClassMember> temps = new ArrayList<ClassMember>();
				if (members != null && members.size() > 0) {
					for (int i = 0, j = members.size(); i < j; i++) {
						ClassMember member = members.get(i);
						if (member.memberType.equals("804") || member.memberType.equals("805")) {
							temps.add(member);
						}
					}
				}

				// Zero matches, or two or more (for example two members with code 804), send
				// nothing, so the handler hears from this loader only when the match is
				// unambiguous.
				if (temps.size() == 1) {
					Message message = new Message();
					message.obj = temps.get(0);
					message.what = 100;
					activity.handler.sendMessage(message);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
