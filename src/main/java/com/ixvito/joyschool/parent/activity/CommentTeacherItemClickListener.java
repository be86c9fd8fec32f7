/*
 * Returns the tapped teacher to the caller. The position indexes teachers directly, with no header
 * offset. The member's userId and name go back as teacher_user_id and teacher_name with result
 * code 1, then the picker finishes.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvito.joyschool.parent.model.ClassMember;

final class CommentTeacherItemClickListener implements AdapterView.OnItemClickListener {
	private CommentTeacherActivity activity;

	CommentTeacherItemClickListener(CommentTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> param, View argument, int size, long id) {
		ClassMember member = (ClassMember) activity.teachers.get(size);
		Intent intent = new Intent();
		intent.putExtra("teacher_user_id", member.userId);
		intent.putExtra("teacher_name", member.name);
		activity.setResult(1, intent);
		activity.finish();
	}
}
