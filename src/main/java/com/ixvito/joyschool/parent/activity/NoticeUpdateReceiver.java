package com.ixvito.joyschool.parent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the list when a notice arrives by push or one was read or answered ("refresh" / "reply").
 */
final class NoticeUpdateReceiver extends BroadcastReceiver {
	final NoticeActivity activity;

	NoticeUpdateReceiver(NoticeActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.loadNotices(3);
	}
}
