package com.ixvito.joyschool.parent.easemod.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that shows the microphone image frame selected by the message's what
 */
final class ChatImageHandler extends Handler {
    
	final ChatActivity activity;
	
	ChatImageHandler(ChatActivity chatActivity)
	{
		activity     = chatActivity;
	}
	
	@Override
	public final void handleMessage(Message message)
	{
		activity.micImage.setImageDrawable(activity.recordAnimFrames[message.what]);
	}
}
