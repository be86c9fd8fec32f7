/*
 * Closes the comment list screen by finishing its activity when the bound view is clicked.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class CommentListCloseListener implements View.OnClickListener {
	private CommentListActivity activity;

	CommentListCloseListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View argument) {
		activity.finish();
	}
}
