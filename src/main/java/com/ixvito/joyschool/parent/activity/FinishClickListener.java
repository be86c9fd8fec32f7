/*
 * Click handler that closes the school list screen it holds by calling finish on it, whichever
 * view was clicked.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
	final JoinClassSchoolListActivity activity;

	FinishClickListener(JoinClassSchoolListActivity schoolListActivity) {
		activity = schoolListActivity;
	}

}
