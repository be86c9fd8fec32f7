/*
 * Closes the comment detail screen by finishing its activity when the bound view is clicked.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class CommentDetailCloseListener implements View.OnClickListener {
	private CommentDetailActivity activity;

	CommentDetailCloseListener(CommentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View argument) {
		activity.finish();
	}
}
