/*
 * Runnable that reports the activity's pageLoads count through AppApi.logFunctionUse with the
 * stored user id and token; the reply is discarded.
 */
package com.ixvito.joyschool.parent.activity;

import com.ixvito.joyschool.parent.api.AppApi;

public final class HabitDataRunnable
    implements Runnable
{

    final HabitActivity activity;

    public HabitDataRunnable(HabitActivity habitactivity)
    {
        super();
        this.activity = habitactivity;
    }

    @Override
    public final void run()
    {
        AppApi appapi = new AppApi();
        // The request runs on whichever thread calls run.
        appapi.logFunctionUse(this.activity, this.activity.userId, this.activity.token, this.activity.pageLoads);
    }
}
