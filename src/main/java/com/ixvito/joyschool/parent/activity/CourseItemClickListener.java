/*
 * Receives taps on rows of the course screen's list; onItemClick reads nothing from the tap and
 * starts no action.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;
import android.widget.AdapterView;

final class CourseItemClickListener implements AdapterView.OnItemClickListener {
	private CourseActivity activity;

	CourseItemClickListener(CourseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long index) {
	
	}
}
