/*
 * Forwards the list's pull-to-refresh and load-more gestures to BarterListActivity.loadData.
 */
package com.ixvito.joyschool.parent.activity;

final class BarterListRefreshListener implements com.chico.pulltorefresh.library.OnRefreshListener {
    final BarterListActivity activity;

    BarterListRefreshListener(BarterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // onRefresh() passes 1 and onLoadMore() passes 2 to loadData.
        activity.loadData(1);
    }

    @Override
    public final void onLoadMore() {
        activity.loadData(2);
    }
}
