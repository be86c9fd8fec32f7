/*
 * Finishes the held JoinClassGetClassActivity when the attached view is clicked, closing that
 * screen.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class JoinClassGetClassCloseListener implements View.OnClickListener {
	
	final JoinClassGetClassActivity activity;

	JoinClassGetClassCloseListener(JoinClassGetClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
