/*
 * Closes the rating rank screen by finishing its activity when the bound view is clicked.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class CommentRankCloseListener implements View.OnClickListener {
	private CommentRankActivity activity;

	CommentRankCloseListener(CommentRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View argument) {
		activity.finish();
	}
}
