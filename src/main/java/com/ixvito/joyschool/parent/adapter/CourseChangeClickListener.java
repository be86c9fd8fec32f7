/*
 * Opens CourseChangeActivity for the bound course, passing its courseId under the "course_id"
 * extra and starting it from the owning adapter's context.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Intent;
import android.view.View;

import com.ixvito.joyschool.parent.activity.CourseChangeActivity;
import com.ixvito.joyschool.parent.model.Course;

final class CourseChangeClickListener implements View.OnClickListener {
	final CourseListAdapter owner;
	private final Course item;

	CourseChangeClickListener(CourseListAdapter a, Course itm) {
		this.owner = a;
		this.item = itm;
	}

	@Override
	public final void onClick(View v) {
		Intent intent=new Intent(owner.context,CourseChangeActivity.class);
		intent.putExtra("course_id", item.courseId);
		owner.context.startActivity(intent);
	}
}
