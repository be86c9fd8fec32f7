// Stand-in for the pull-to-refresh library's listener com.chico.pulltorefresh.library.OnRefreshListener:
// onRefresh on pull-down, onLoadMore on pull-up.
package com.chico.pulltorefresh.library;

public interface OnRefreshListener {
	void onRefresh();

	void onLoadMore();
}
