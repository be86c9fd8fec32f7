package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.OnRefreshListener;

/**
 * Only onRefresh() triggers a reload of evaluations. onLoadMore() does nothing, so no load-more request is made.
 */
final class EvaBehaviorRefreshListener
    implements OnRefreshListener
{

    EvaBehaviorRefreshListener(EvaBehaviorActivity activity1)
    {
        activity = activity1;
    }

    public final void onRefresh()
    {
        EvaBehaviorActivity.reloadEvaluations(activity);
    }

    public final void onLoadMore()
    {
    }

    final EvaBehaviorActivity activity;
}
