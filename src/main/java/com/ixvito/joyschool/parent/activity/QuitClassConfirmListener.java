/*
 * Confirm handler for the quit-class dialog: it dismisses the dialog, then starts QuitClassTask,
 * which shows its own loading dialog.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

final class QuitClassConfirmListener implements DialogInterface.OnClickListener {
	final ClassSettingActivity activity;

	QuitClassConfirmListener(ClassSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		new QuitClassTask(activity).execute(new String[0]);
	}
}
