/*
 * Other classes can build it only through the two-argument constructor, whose byte is ignored. On
 * receipt, a missing "key" extra reads as false and does nothing.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到带 "key" 为 true 的广播时重新加载作业
 */
final class KeyReceiver extends BroadcastReceiver {
	
	final HomeWorkActivity activity;

	private KeyReceiver(HomeWorkActivity activity) {
		this.activity = activity;
	}

	KeyReceiver(HomeWorkActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		boolean flag = intent.getExtras().getBoolean("key");
		if (flag) {
			HomeWorkActivity.requestHomeWork(activity, 1);
		}
	}
}
