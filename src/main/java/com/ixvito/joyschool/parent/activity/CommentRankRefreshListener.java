package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.f_2;

/**
 * a() calls loadRank(1) and b() calls loadRank(2). The two codes must stay distinct.
 */
final class CommentRankRefreshListener implements f_2 {
	private CommentRankActivity activity;

	CommentRankRefreshListener(CommentRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		activity.loadRank(1);
	}

	@Override
	public final void b() {
		activity.loadRank(2);
	}
}
