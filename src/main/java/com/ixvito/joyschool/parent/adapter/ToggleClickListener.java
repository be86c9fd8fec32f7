/*
 * Asks the course adapter's callback to flip a row's expanded state, sending the position and the
 * new state and leaving the actual change to the callback.
 */
package com.ixvito.joyschool.parent.adapter;

import android.view.View;

import com.ixvito.joyschool.parent.model.Course;

final class ToggleClickListener implements View.OnClickListener {
	final CourseListAdapter owner;
	private final Course item;
	private final int position;

	ToggleClickListener(CourseListAdapter a, Course itm, int pos) {
		this.owner = a;
		this.item = itm;
		this.position = pos;
	}

	@Override
	public final void onClick(View v) {
		int sts = 0;
		// An expanded value of 1 requests 0; any other value requests 1.
		if (this.item.expanded==1) {
			sts = 0;
		} else {
			sts = 1;
		}
		owner.callback.onStatusChanged(position,sts);
	}
}
