/*
 * Fetches the class members, caches them in dbHelper under classId, and appends those that pass
 * the role filter to the activity's teachers list. Whatever the outcome, run() ends by sending
 * what 100 to the activity's handler so the list is redrawn.
 */
package com.ixvito.joyschool.parent.activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.ClassApi;
import com.ixvito.joyschool.parent.json.ClassJsonParser;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.util.StringUtils;

final class CommentTeacherLoader implements Runnable {
	private CommentTeacherActivity activity;

	CommentTeacherLoader(CommentTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ClassApi classApi = new ClassApi();
		String data = classApi.getClassMembers(activity, activity.userId, activity.token, activity.classId);

		if (data != null) {
			try {
				List<ClassMember> list = null;
				// A non-zero return code leaves list null, so no teacher is added.
				if (new JSONObject(data).getJSONObject("result").getString("return_code").equals("0")) {
					String member_array = new JSONObject(data).optJSONObject("data").getString("member");
					list = new ArrayList<ClassMember>();
					if (!StringUtils.isBlank(member_array)) {
						list = ClassJsonParser.parseUsers(member_array);
						activity.dbHelper.saveMembers(list, activity.classId);
					}
				}

				// keep only members with role code 804 or 805
				if (list != null && list.size() > 0) {
					for (int i = 0, j = list.size(); i < j; i++) {
						ClassMember member = list.get(i);
						if (member.memberType.equals("804") || member.memberType.equals("805")) {
							// Matches are appended without clearing teachers first, so a second
							// run adds them again.
							activity.teachers.add(member);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// This message is sent even when data is null or parsing threw, so the screen still
		// redraws, possibly with an empty list.
		activity.handler.sendEmptyMessage(100);
	}
}
