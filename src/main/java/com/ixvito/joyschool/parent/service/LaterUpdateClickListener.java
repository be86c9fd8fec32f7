package com.ixvito.joyschool.parent.service;

import android.content.DialogInterface;

/**
 * "Later" on the update dialog: only closes it; the service keeps counting and nothing is downloaded.
 */
final class LaterUpdateClickListener implements DialogInterface.OnClickListener {

	final TrafficCounterService service;

	LaterUpdateClickListener(final TrafficCounterService service) {
		this.service = service;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
