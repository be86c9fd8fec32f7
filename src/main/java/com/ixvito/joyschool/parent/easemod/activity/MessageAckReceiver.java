/*
 * Receives ordered acknowledgement broadcasts, marks the matching stored message as acked and
 * redraws the chat list through the activity's adapter.
 */
package com.ixvito.joyschool.parent.easemod.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * Broadcast receiver for message acknowledgments
 *
 */
final class MessageAckReceiver extends BroadcastReceiver {
    
    final ChatActivity activity;
    
    MessageAckReceiver(ChatActivity chatActivity)
    {
        activity = chatActivity;
    }
    
    /**
     * Marks the message as acked and refreshes the chat view
     */
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String msgId = intent.getStringExtra("msgid");
        String username = intent.getStringExtra("from");
        // The conversation is looked up by the "from" extra; a missing conversation or message
        // leaves nothing marked, but the list is still refreshed.
        EMConversation conversation = EMChatManager.getInstance().getConversation(username);
        if (conversation != null) {
            // 消息ID
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                message.isAcked = true;
            }
        }
        // Stops the ordered broadcast here, so lower-priority receivers never get this
        // acknowledgement.
        abortBroadcast();
        activity.messageAdapter.notifyDataSetChanged();
    }
}
