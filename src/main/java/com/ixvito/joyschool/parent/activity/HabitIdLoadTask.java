/*
 * Background task that logs a function use through AppApi for the activity's user and token.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.api.AppApi;

final class HabitIdLoadTask extends AsyncTask
{
    final HabitActivity activity;

    HabitIdLoadTask(HabitActivity habitActivity) {
        super();
        activity = habitActivity;
    }

    @Override
    protected final Object doInBackground(Object aobjects[]){
        AppApi app = new AppApi();
        // execute must be given Integer arguments; the first one is unboxed, so a null first value
        // throws.
        return app.logFunctionUse(activity, activity.userId, activity.token, (int)((Integer[])aobjects)[0]);
    }
}
