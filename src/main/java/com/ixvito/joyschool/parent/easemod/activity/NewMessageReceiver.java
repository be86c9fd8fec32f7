package com.ixvito.joyschool.parent.easemod.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

/**
 * Broadcast receiver for new chat messages: a message of the open chat is shown here and goes no
 * further; one of another chat is left to the next receiver.
 */
final class NewMessageReceiver extends BroadcastReceiver {

	final ChatActivity activity;

	NewMessageReceiver(ChatActivity chatActivity) {
		activity = chatActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String from = intent.getStringExtra("from");
		EMMessage message = EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
		// a group message belongs to the group's conversation, not the sender's
		if (message != null && message.getChatType() == EMMessage.ChatType.GroupChat) {
			from = message.getTo();
		}
		if (!activity.chatTargetId.equals(from)) {
			return;
		}
		abortBroadcast();
		activity.messageAdapter.refresh();
		activity.messageList.setSelection(activity.messageList.getCount() - 1);
	}
}
