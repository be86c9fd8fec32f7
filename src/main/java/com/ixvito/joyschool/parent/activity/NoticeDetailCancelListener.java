/*
 * A dialog button handler for the notice detail screen that only dismisses the dialog; it never
 * uses the activity it holds.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

final class NoticeDetailCancelListener implements DialogInterface.OnClickListener {
	final NoticeDetailActivity activity;

	NoticeDetailCancelListener(NoticeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
