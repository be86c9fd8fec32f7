/*
 * Looks up the IM group of the class saved in preferences and joins it. It first requests the
 * group members, then requests the group itself. It saves a non-blank group_id to preferences and
 * joins that group through the EaseMob group manager.
 */
package com.ixvito.joyschool.parent.activity;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.ixvito.joyschool.parent.api.ImGroupApi;
import com.ixvito.joyschool.parent.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GroupJoinTask implements Runnable {
	
	final SelectClassActivity activity;
	
	GroupJoinTask(SelectClassActivity act){
		activity = act;
	}
	
	@Override
	public void run() {
		// Re-reads classId from preferences so both requests use the class most recently saved.
		activity.classId = activity.prefs.getClassId();
		
		/**获取班级群组成员*/
		new ImGroupApi().getImGroupUsers(activity,activity.userId,activity.token,activity.classId);
		/**获取群组信息*/
		String response = null;
		response = new ImGroupApi().getImGroup(activity,activity.userId,activity.token,activity.classId);
		if(response != null){
			try {
				JSONObject resultJson = new JSONObject(response);
				if(resultJson.getJSONObject("result").getString("return_code").equals("0")){
					String groupId = new JSONObject(response).optJSONObject("data").getString("group_id");
					if(!StringUtils.isBlank(groupId)){
						activity.prefs.setGroupId(groupId);
						
						try {
							// A failed join is only logged; the group id saved just above stays in
							// preferences.
							EMGroupManager.getInstance().joinGroup(groupId);
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
}
