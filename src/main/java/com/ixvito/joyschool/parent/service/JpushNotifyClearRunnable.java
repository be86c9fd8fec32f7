/*
 * Runnable that JpushBroad posts through a Handler. It clears every notification JPush has shown
 * for the given context, 10 ms after a notification arrives when no login is stored.
 */
package com.ixvito.joyschool.parent.service;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

final class JpushNotifyClearRunnable implements Runnable {
	
	final JpushBroad receiver;
	private final Context context;

	JpushNotifyClearRunnable(final JpushBroad receiver, final Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public final void run() {
		JPushInterface.clearAllNotifications(this.context);
	}
}
