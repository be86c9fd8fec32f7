/*
 * Dialog button handler that only dismisses the dialog, leaving class membership, prefs and local
 * data untouched.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

final class QuitClassCancelListener implements DialogInterface.OnClickListener {
	final ClassSettingActivity activity;

	QuitClassCancelListener(ClassSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
