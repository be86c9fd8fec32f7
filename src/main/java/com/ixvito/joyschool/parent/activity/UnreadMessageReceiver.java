/*
 * Handles a broadcast carrying "msgid" and "from". It looks up that message in the Easemob
 * conversation for the "from" user and sets its isAcked flag. A missing conversation or message is
 * ignored, and the broadcast is aborted in every case.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

final class UnreadMessageReceiver extends BroadcastReceiver
{
  final MainActivity activity;

  UnreadMessageReceiver(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String msgId = intent.getStringExtra("msgid");
    String from = intent.getStringExtra("from");
    EMConversation conversation = EMChatManager.getInstance().getConversation(from);
    if (conversation != null)
    {
      EMMessage message = conversation.getMessage(msgId);
      if (message != null)
        message.isAcked = true;
    }
    abortBroadcast();
  }
}
