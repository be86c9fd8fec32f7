/*
 * Closes the course screen by finishing its activity when the bound view is clicked.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class CourseCloseListener implements View.OnClickListener {
	private CourseActivity activity;

	CourseCloseListener(CourseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View argument) {
		activity.finish();
	}
}
