/*
 * Calls asyncFetchMessage for the task's message; ChatImageLoadTask runs it on a new thread after
 * a failed load.
 */
package com.ixvito.joyschool.parent.easemod.image;

import com.easemob.chat.EMChatManager;

final class MessageFetchRunnable implements Runnable {
	final ChatImageLoadTask task;

	MessageFetchRunnable(ChatImageLoadTask chatImageLoadTask) {
		task = chatImageLoadTask;
	}

	@Override
	public final void run() {
		EMChatManager.getInstance().asyncFetchMessage(task.message);
	}
}
