/*
 * The cancel choice of a dialog only dismisses it, so the notice list and the server stay
 * unchanged.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

final class NoticeCancelListener implements DialogInterface.OnClickListener {
	final NoticeActivity activity;

	NoticeCancelListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
