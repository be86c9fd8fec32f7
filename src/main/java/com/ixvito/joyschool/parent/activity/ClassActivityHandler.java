/*
 * Refreshes the class list on the thread whose looper created this handler when message 100
 * arrives; other what values are ignored.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Handler;
import android.os.Message;

final class ClassActivityHandler extends Handler {
	final ClassActivity activity;

	ClassActivityHandler(ClassActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			activity.refreshList();
			break;
		}
	}
}
