package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.f_2;

/**
 * Only a() triggers a reload of evaluations. b() does nothing, so no load-more request is made.
 */
final class EvaBehaviorRefreshListener
    implements f_2
{

    EvaBehaviorRefreshListener(EvaBehaviorActivity activity1)
    {
        activity = activity1;
    }

    public final void a()
    {
        EvaBehaviorActivity.reloadEvaluations(activity);
    }

    public final void b()
    {
    }

    final EvaBehaviorActivity activity;
}
