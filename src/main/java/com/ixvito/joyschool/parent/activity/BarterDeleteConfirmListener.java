/*
 * Dialog button handler that dismisses the dialog and then starts a BarterActionTask for the given
 * item's id with the given status.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

import com.ixvito.joyschool.parent.model.BarterItem;

final class BarterDeleteConfirmListener implements DialogInterface.OnClickListener {
	final BarterMineActivity activity;

	private final BarterItem item;
	
	private final String status;

	BarterDeleteConfirmListener(BarterMineActivity owner,  BarterItem item, String status) {
		activity = owner;
		this.item = item;
		this.status = status;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// Dismissed before the task starts, so this dialog is gone before the task's loading
		// dialog appears.
		paramDialogInterface.dismiss();
		new BarterActionTask(activity, item.id, status).execute(new String[0]);
	}
}
