/*
 * Connects the pull-to-refresh list to NoticeActivity.loadNotices: a pull reloads the list with
 * mode 1, and a load-more gesture appends with mode 2.
 */
package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.OnRefreshListener;

final class NoticeRefreshListener implements OnRefreshListener {
	final NoticeActivity activity;

	NoticeRefreshListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.loadNotices(1);
	}

	@Override
	public final void onLoadMore() {
		activity.loadNotices(2);
	}
}
