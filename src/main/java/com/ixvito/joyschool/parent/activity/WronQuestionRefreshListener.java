/*
 * Bridges the pull-to-refresh layout to WronQuestionActivity.reload, passing mode 1 for a
 * pull-down refresh and mode 2 for loading more.
 */
package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.OnRefreshListener;

final class WronQuestionRefreshListener implements OnRefreshListener {
    final WronQuestionActivity activity;

    WronQuestionRefreshListener(WronQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        WronQuestionActivity.reload(activity, 1);
    }

    @Override
    public final void onLoadMore() {
        WronQuestionActivity.reload(activity, 2);
    }
}
