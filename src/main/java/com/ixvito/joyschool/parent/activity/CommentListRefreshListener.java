package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.f_2;

/**
 * a() calls loadComments(1) and b() calls loadComments(2). The two codes must stay distinct.
 */
final class CommentListRefreshListener implements f_2 {
	private CommentListActivity activity;

	CommentListRefreshListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		activity.loadComments(1);
	}

	@Override
	public final void b() {
		activity.loadComments(2);
	}
}
