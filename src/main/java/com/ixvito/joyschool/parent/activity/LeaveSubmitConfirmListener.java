/*
 * Dialog button handler that dismisses the dialog and then starts the task that sends a removal
 * request for the current leave.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

final class LeaveSubmitConfirmListener implements DialogInterface.OnClickListener {

	LeaveSubmitConfirmListener(LeaveAddActivity leaveAddActivity) {
		activity = leaveAddActivity;
	}

	final LeaveAddActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// A new task is created on each click, because an AsyncTask instance can run only once.
		new LeaveSubmitTask(activity).execute(new String[0]);
	}

}
