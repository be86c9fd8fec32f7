/*
 * Pull-to-refresh callback for the class screen. A pull calls ClassActivity.loadNextPage and sends
 * the "refreshswich" broadcast; load-more does nothing.
 */
package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.OnRefreshListener;

final class ClassRefreshListener implements OnRefreshListener {
	final ClassActivity activity;

	ClassRefreshListener(ClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		ClassActivity.loadNextPage(this.activity);
		ClassActivity.sendPageBroadcast(this.activity, "refreshswich");
	}

	@Override
	public final void onLoadMore() {
	}
}
