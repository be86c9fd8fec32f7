/*
 * Closes the dialog it is attached to when its button is clicked; the held activity is never read.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final HomeWorkActivity activity;

	DismissDialogListener(HomeWorkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
