/*
 * Dialog button handler that only dismisses the dialog; it leaves the leave entry screen and its
 * data untouched.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

final class LeaveCancelListener implements DialogInterface.OnClickListener {

	LeaveCancelListener(LeaveAddActivity leaveAddActivity) {
		activity = leaveAddActivity;
	}

	final LeaveAddActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
