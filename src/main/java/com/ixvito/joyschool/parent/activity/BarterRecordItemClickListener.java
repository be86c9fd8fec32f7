/*
 * Opens a chat with the user behind a clicked barter record. The record's uid is looked up as a
 * class member through dataDao and also converted to a chat user id. Both go to ChatActivity as
 * the "entity" and "userId" extras. A record with a blank uid does nothing.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvito.joyschool.parent.easemod.activity.ChatActivity;
import com.ixvito.joyschool.parent.model.BarterRecord;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.UserIdUtils;

final class BarterRecordItemClickListener implements AdapterView.OnItemClickListener {
	final BarterRecordActivity activity;

	BarterRecordItemClickListener(BarterRecordActivity owner) {
		activity = owner;
	}

	public final void onItemClick(AdapterView paramAdapterView,
			View paramView, int paramInt, final long l) {
		BarterRecord entity = (BarterRecord) activity.items.get(paramInt);
		String mobile = entity.uid;
		if (!StringUtils.isBlank(mobile)) {
			String userId = null;
			ClassMember member = activity.dataDao.findMember(mobile,
					activity.classId);
			try {
				// If the conversion throws, the exception is only printed and userId stays null in
				// the intent.
				userId = UserIdUtils.toChatUserId(mobile);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Sets BarterListActivity's static chat fields, with an empty target id, before the
			// chat activity starts.
			BarterListActivity.chatOpened = true;
			BarterListActivity.chatTargetId = "";
			Intent intent = new Intent(activity,
					ChatActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("entity", member);
			activity.startActivity(intent);
		}
	}
}
