package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.OnRefreshListener;

/**
 * onRefresh() calls loadRank(1) and onLoadMore() calls loadRank(2). The two codes must stay distinct.
 */
final class CommentRankRefreshListener implements OnRefreshListener {
	private CommentRankActivity activity;

	CommentRankRefreshListener(CommentRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.loadRank(1);
	}

	@Override
	public final void onLoadMore() {
		activity.loadRank(2);
	}
}
