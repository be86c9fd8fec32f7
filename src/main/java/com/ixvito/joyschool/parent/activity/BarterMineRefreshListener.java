/*
 * Maps the pull-to-refresh callbacks onto BarterMineActivity.loadData, passing mode 1 for a
 * refresh and mode 2 for load more.
 */
package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.OnRefreshListener;

final class BarterMineRefreshListener implements OnRefreshListener {
	final BarterMineActivity activity;

	BarterMineRefreshListener(BarterMineActivity owner) {
		activity = owner;
	}

	@Override
	public final void onRefresh() {
		activity.loadData(1);
	}

	@Override
	public final void onLoadMore() {
		activity.loadData(2);
	}
}
