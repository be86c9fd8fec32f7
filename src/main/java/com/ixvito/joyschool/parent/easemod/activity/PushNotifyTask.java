/*
 * Does one of two steps for the chat activity. When the barter chat is not open, it builds a
 * sender name from the user's membership in the current class and posts a push request as JSON.
 * When it is open with a target set, it updates the barter contact with the member id. Both steps
 * read the mobile, the class id and the session token from the activity.
 */
package com.ixvito.joyschool.parent.easemod.activity;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.BarterListActivity;
import com.ixvito.joyschool.parent.api.BarterApi;
import com.ixvito.joyschool.parent.api.ImGroupApi;
import com.ixvito.joyschool.parent.http.HttpRequests;
import com.ixvito.joyschool.parent.http.UploadService;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.util.CodeUtils;
import com.ixvito.joyschool.parent.util.StringUtils;

import org.json.JSONObject;

/**
 * Push Notification Task
 *
 */
final class PushNotifyTask implements Runnable {   
	final ChatActivity activity;
	
	PushNotifyTask(ChatActivity chatActivity){
		
		activity = chatActivity;		
	}
		   
	@Override
	public final void run() {
		// The static chatOpened flag is tested by both blocks, and the second also needs a
		// non-blank target, so at most one block runs.
		if ( !BarterListActivity.chatOpened) {
			// do user-push
			new ImGroupApi();
			
			ChatActivity chatActivity = activity;
			
			String uid = activity.mobile;
			String accessToken = activity.userSession.getAccessToken();
			String sendTo = activity.entityKey;
			String senderName = null;	
			
			ChatActivity activity_ = activity;
			String mobile = activity_.mobile;
			// senderName stays null when the user has no member record for this class, or when the
			// member type is none of the listed codes.
			ClassMember relatedMember = activity_.dataHelper.findMember(mobile, activity_.classId);
			String userName = activity_.userSession.getName();
			
			if (relatedMember != null) {
				if (relatedMember.memberType.equals("802") || relatedMember.memberType.equals("803")) {
					// related to a class
					String className = relatedMember.studentName;
					// related to a relation
					String relation = CodeUtils.getRelationName(activity_, relatedMember.relation);
					// A relation named other, in either language, is replaced by the generic
					// parents label.
					if (relation.equals("其他") || relation.equals("Other")) {
						// use 家长
						relation = activity_.getString(R.string.parents);
					}
					// The user name, the student name and the relation label are joined with no
					// separator.
					senderName = userName + className + relation;
					
				} else if (relatedMember.memberType.equals("801") || relatedMember.memberType.equals("805")) {
					// related to a subject
					if (StringUtils.isBlank(relatedMember.subjectCode)
						|| relatedMember.subjectCode.equals("1000")) {
						// use teacher-name
						String teacherName = relatedMember.name;
						senderName = userName + teacherName + activity_.getString(R.string.teacher);
					} else {
						String subject = CodeUtils.getSubjectName(activity_, relatedMember.subjectCode);
						senderName = userName + subject + activity_.getString(R.string.teacher);
					}
				} else if (relatedMember.memberType.equals("804")) {
					// related to class teacher
					senderName = userName + activity_.getString(R.string.class_teacher);
				}
			}
			
			int classId = activity.classId;
			
			JSONObject params = null; 
			try {
				 params = new JSONObject();						
				params.put("client_type", "1303");
				params.put("uid", uid);
				params.put("access_token", accessToken);
				params.put("send_to", sendTo);
				params.put("sender_name", senderName);
				params.put("class_id", classId);
			} catch (Exception e) {
				e.printStackTrace();

			}
			new UploadService();
			HttpRequests.postJson(chatActivity, "http://203.0.113.1:81/im/push/", params.toString());
		}
		
		if (BarterListActivity.chatOpened && !StringUtils.isBlank(BarterListActivity.chatTargetId)) {
			// update barter contact info
			ClassMember contactInfo = activity.dataHelper.findMember(activity.mobile,  activity.classId);
			
			// Without a member record for this class, no contact update is sent.
			if (contactInfo != null) {
				new BarterApi();
				BarterApi.updateBarterContact(
						activity,
						activity.mobile, 
						activity.userSession.getAccessToken(), 
						BarterListActivity.chatTargetId, 
						contactInfo.memberId);
			}
		}
	}
}
