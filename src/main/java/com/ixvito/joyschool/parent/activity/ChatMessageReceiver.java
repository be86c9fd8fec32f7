package com.ixvito.joyschool.parent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.util.UserIdUtils;

import java.security.NoSuchAlgorithmException;

/**
 * A new chat message that no open chat screen took: saves a chat tag for the current class (under
 * the sending member's account, or the user's own for a group message, as the class screen reads
 * them), marks the chat item and tells the class screen.
 */
final class ChatMessageReceiver extends BroadcastReceiver {
	final MainActivity activity;

	ChatMessageReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		EMMessage message = EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
		if (message == null) {
			return;
		}
		String mobile = activity.userId;
		if (message.getChatType() == EMMessage.ChatType.Chat) {
			for (Object item : activity.memberDao.findByClassId(activity.classId)) {
				ClassMember member = (ClassMember) item;
				try {
					if (UserIdUtils.toChatUserId(member.uid).equals(message.getFrom())) {
						mobile = member.uid;
					}
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
			}
		}
		activity.saveTag(activity.classId, mobile, "class");
		activity.mainHandler.sendEmptyMessage(102);
		Intent tagIntent = new Intent("com.ixvito.joyschool.parent.BroadCast.Class");
		tagIntent.putExtra("key", "tag");
		activity.sendBroadcast(tagIntent);
		abortBroadcast();
	}
}
