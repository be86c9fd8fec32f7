package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.f_2;

/**
 * Pull-down reloads the list in mode 1. Pull-up loads the next page in mode 2.
 */
final class LeaveRefreshListener implements f_2 {

	@Override
	public void a() {
		// 下拉
		activity.loadLeaves(1);
	}

	@Override
	public void b() {
		// 上拉
		activity.loadLeaves(2);
	}
	
	final LeaveActivity activity;

	LeaveRefreshListener(LeaveActivity leaveActivity) {
		activity = leaveActivity;
	}

}
