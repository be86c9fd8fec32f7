/*
 * Click handler that empties the search field of the school list screen it was built with,
 * whichever view was clicked.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class ClearSearchClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View v) {
		activity.searchEdit.setText("");
	}
	
	final JoinClassSchoolListActivity activity;

	ClearSearchClickListener(JoinClassSchoolListActivity schoolListActivity) {
		activity = schoolListActivity;
	}

}
