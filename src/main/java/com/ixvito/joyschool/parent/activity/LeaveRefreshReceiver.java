/*
 * Broadcast receiver held by the leave list screen. It calls loadLeaves(3) when the intent's
 * boolean extra "key" is true, and ignores the broadcast otherwise.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LeaveRefreshReceiver extends BroadcastReceiver {

	private LeaveRefreshReceiver(LeaveActivity leaveActivity) {
		activity = leaveActivity;
	}

	/**
	 * The byte parameter is not used; this constructor only forwards the activity to the private
	 * one.
	 */
	LeaveRefreshReceiver(LeaveActivity leaveActivity, byte ignored) {
		this(leaveActivity);
	}

	final LeaveActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing "key" extra reads as false, so no reload happens.
		boolean refresh = intent.getExtras().getBoolean("key");
		if (refresh) {
			activity.loadLeaves(3);
		}
	}

}
