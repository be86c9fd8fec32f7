/*
 * Opens a confirmation dialog, titled from the get_auth_again string, when the bound view is
 * clicked. Confirm goes to AuthCodeOkListener and cancel to ConfirmDialogDismissListener. Both are
 * built with this listener, not the activity, so they reach the activity through its field.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.view.ConfirmDialogBuilder;

final class AuthCodeRegetListener implements View.OnClickListener {
	AuthCodeActivity activity;

	AuthCodeRegetListener(AuthCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View argument) {
		ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(activity);
		dialogBuilder.title = activity.getString(R.string.get_auth_again);
		dialogBuilder.setPositiveButton(activity.getString(R.string.confirm), new AuthCodeOkListener(this)).setNegativeButton(activity.getString(R.string.cancel), new ConfirmDialogDismissListener(this));
		dialogBuilder.create().show();
	}
}
