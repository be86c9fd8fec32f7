/*
 * Closes the teacher picker screen by finishing its activity when the bound view is clicked,
 * without setting a result.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class CommentTeacherCloseListener implements View.OnClickListener {
	private CommentTeacherActivity activity;

	CommentTeacherCloseListener(CommentTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View argument) {
		activity.finish();
	}
}
