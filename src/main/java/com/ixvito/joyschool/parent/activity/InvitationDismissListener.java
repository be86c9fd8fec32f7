/*
 * Closes the dialog when its button is clicked; the stored invitation activity is never read.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

final class InvitationDismissListener implements DialogInterface.OnClickListener {

	final InvitationParentActivity activity;

	InvitationDismissListener(InvitationParentActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
