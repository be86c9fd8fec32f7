/*
 * Finishes the held JoinClassAddInfoActivity when the attached view is clicked, closing that
 * screen.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class JoinClassAddInfoCloseListener implements View.OnClickListener {
	
	final JoinClassAddInfoActivity activity;

	JoinClassAddInfoCloseListener(JoinClassAddInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
