/*
 * Refreshes the class list when a received intent's key extra is "tag" or "groupchat". Every
 * intent delivered here is expected to carry extras with a key string, which is read without a
 * null check.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClassTagReceiver extends BroadcastReceiver {
	final ClassActivity activity;

	ClassTagReceiver(ClassActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		String str = paramIntent.getExtras().getString("key");
		if ((str.equals("tag")) || (str.equals("groupchat"))) {
			activity.refreshList();
		}
	}
}
