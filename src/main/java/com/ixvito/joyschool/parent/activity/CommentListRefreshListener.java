package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.OnRefreshListener;

/**
 * onRefresh() calls loadComments(1) and onLoadMore() calls loadComments(2). The two codes must stay distinct.
 */
final class CommentListRefreshListener implements OnRefreshListener {
	private CommentListActivity activity;

	CommentListRefreshListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.loadComments(1);
	}

	@Override
	public final void onLoadMore() {
		activity.loadComments(2);
	}
}
