package com.ixvito.joyschool.parent.easemod.adapter;

import com.easemob.EMCallBack;

/**
 * Told how a message of the list was sent: the list is redrawn with its new status, and after a
 * send that worked the conversation listener is told.
 */
final class MessageSendCallback implements EMCallBack, Runnable {
	final ChatMessageAdapter adapter;

	MessageSendCallback(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSuccess() {
		if (adapter.conversationListener != null) {
			adapter.conversationListener.loadHistory();
		}
		adapter.handler.post(this);
	}

	@Override
	public void onError(int code, String message) {
		adapter.handler.post(this);
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void run() {
		adapter.refresh();
	}
}
