/*
 * Finishes the add-comment screen when its close view is clicked; no result is set by this
 * listener.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class CommentAddCloseListener implements View.OnClickListener {
	final CommentAddActivity activity;

	CommentAddCloseListener(CommentAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		activity.finish();
	}
}
