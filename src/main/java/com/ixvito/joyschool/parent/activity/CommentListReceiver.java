/*
 * Reloads the comment list with mode 0 when a broadcast arrives whose extras hold a true boolean
 * "key". A missing key reads as false, so nothing reloads.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class CommentListReceiver extends BroadcastReceiver {
	private CommentListActivity activity;

	CommentListReceiver(CommentListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle.getBoolean("key")) {
			activity.loadComments(0);
		}
	}
}
