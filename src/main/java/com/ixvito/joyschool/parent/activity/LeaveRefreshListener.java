/*
 * Bridges the pull-to-refresh layout to the leave list screen. It passes 1 to loadLeaves for a
 * pull-down and 2 for a pull-up load.
 */
package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.OnRefreshListener;

final class LeaveRefreshListener implements OnRefreshListener {

	@Override
	public void onRefresh() {
		// 下拉
		activity.loadLeaves(1);
	}

	@Override
	public void onLoadMore() {
		// 上拉
		activity.loadLeaves(2);
	}
	
	final LeaveActivity activity;

	LeaveRefreshListener(LeaveActivity leaveActivity) {
		activity = leaveActivity;
	}

}
