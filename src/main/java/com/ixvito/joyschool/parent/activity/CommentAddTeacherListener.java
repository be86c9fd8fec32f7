/*
 * Opens CommentTeacherActivity for a result under request code 1; this listener reads no result
 * and changes no state itself.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

final class CommentAddTeacherListener implements View.OnClickListener {
	final CommentAddActivity activity;

	CommentAddTeacherListener(CommentAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		Intent intent = new Intent(activity, CommentTeacherActivity.class);
		activity.startActivityForResult(intent, 1);
	}
}
