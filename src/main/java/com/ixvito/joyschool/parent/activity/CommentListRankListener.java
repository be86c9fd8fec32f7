/*
 * Opens CommentRankActivity from the comment list when the bound view is clicked, without
 * expecting a result back.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

final class CommentListRankListener implements View.OnClickListener {
	private CommentListActivity activity;

	CommentListRankListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View argument) {
		Intent intent = new Intent(activity, CommentRankActivity.class);
		activity.startActivity(intent);
	}
}
