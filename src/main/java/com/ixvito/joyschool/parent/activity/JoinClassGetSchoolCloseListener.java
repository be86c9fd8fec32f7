/*
 * Finishes the held JoinClassGetSchoolActivity when the attached view is clicked, closing that
 * screen.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class JoinClassGetSchoolCloseListener implements View.OnClickListener {

	final JoinClassGetSchoolActivity activity;

	JoinClassGetSchoolCloseListener(JoinClassGetSchoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
