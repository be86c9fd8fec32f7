/*
 * Dialog button handler for BarterMineActivity that only dismisses the dialog and starts no other
 * action.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final BarterMineActivity activity;

	DialogDismissListener(BarterMineActivity owner) {
		activity = owner;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}
}
