/*
 * Background fetch of the members of the current class, used to prefill the leave form. The
 * reply's member list replaces what the data manager has cached for this class. The entry whose
 * uid equals the logged-in userId supplies the name put into nameEdit. Codes 125 and 121 hand off
 * to the session-expiry handler, 130 shows the "class does not exist" string, and any other code
 * shows the server's message.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.api.ClassApi;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.json.ClassJsonParser;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class LeaveAddMemberTask extends AsyncTask<Object, Void, String> {

	LeaveAddMemberTask(LeaveAddActivity leaveAddActivity) {
		activity = leaveAddActivity;
	}
	
	final LeaveAddActivity activity;
	
	@Override
	protected String doInBackground(Object... arg0) {
		new ClassApi();
		return ClassApi.getClassMembers(activity, activity.userId, activity.token, activity.classId);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		try {
			// A null reply ends handling without any message.
			if (result == null) {
				return;
			}
	
			JSONObject resultObject = new JSONObject(result)
					.getJSONObject("result");
			String code = resultObject.getString("return_code");
			String msg = resultObject.getString("return_msg");
	
			if (code.equals("0")) {
				String content = new JSONObject(result).optJSONObject(
						"data").getString("member");
	
				// Starting from an empty list means a blank member field skips the cache update
				// and the loop below, so nameEdit keeps its text.
				List<ClassMember> members = new ArrayList<ClassMember>();
				if (!StringUtils.isBlank(content)) {
					members = ClassJsonParser.parseUsers(content);
					// The old members of this class are deleted before the fresh ones are saved,
					// so the cache holds only what this reply returned.
					activity.dataManager.deleteByClassId(activity.classId);
					activity.dataManager.saveMembers(members, activity.classId);
				}
				// Every member is checked without breaking out of the loop, so if several share
				// the user's uid, the last one's name is the one shown.
				for (ClassMember member : members) {
					if (member.uid.equals(activity.userId)) {
						activity.nameEdit.setText(member.name);
						// The cursor is moved to the end of the filled-in name so further typing
						// appends to it.
						activity.nameEdit.setSelection(activity.nameEdit.getText().length());
					}
				}
				return;
			} else if (code.equals("125")
					|| code.equals("121")) {
				SessionUtil.handleSessionExpired(activity,
						activity.prefs);
			} else if (code.equals("130")) {
				ToastUtil.showShortToast(activity, activity.getString(R.string.inexistence_class));
			} else {
				ToastUtil.showShortToast(activity, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
