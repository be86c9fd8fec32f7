package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

/**
 * Confirm of the dialog that lists the user's classes when none is chosen: opens the class picker.
 */
final class ClassDialogConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ClassDialogConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.selectClass(null);
	}
}
