/*
 * Click handler that closes the leave entry screen it holds by calling finish on it, whichever
 * view was clicked.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class LeaveAddCloseClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
	
	final LeaveAddActivity activity;

	LeaveAddCloseClickListener(LeaveAddActivity leaveAddActivity) {
		activity = leaveAddActivity;
	}

}
