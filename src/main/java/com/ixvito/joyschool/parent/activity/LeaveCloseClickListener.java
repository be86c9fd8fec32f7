/*
 * Click handler that closes the leave list screen it holds by calling finish on it, whichever view
 * was clicked.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class LeaveCloseClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

	final LeaveActivity activity;
	
	LeaveCloseClickListener(LeaveActivity leaveActivity) {
		activity = leaveActivity;
	}

}
