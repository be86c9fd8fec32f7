package com.ixvito.joyschool.parent.activity;

import com.easemob.EMConnectionListener;

/**
 * Once the chat connects (a new login), joins the current class's chat group, which needs a
 * logged-in chat user.
 */
final class ChatConnectionListener implements EMConnectionListener {
	final MainActivity activity;

	ChatConnectionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConnected() {
		new Thread(activity.joinGroupTask).start();
	}

	// A lost connection is left to the chat SDK to restore.
	@Override
	public final void onDisconnected(int error) {
	}
}
