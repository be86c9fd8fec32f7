package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.f_2;

/**
 * Pull-to-refresh callbacks: a() reloads records with mode 1 and b() with mode 2.
 */
final class CourseTimesRefreshListener
    implements f_2
{

    CourseTimesRefreshListener(CourseTimesActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void a()
    {
        activity.loadRecords(1);
    }

    @Override
    public final void b()
    {
        activity.loadRecords(2);
    }

    final CourseTimesActivity activity;
}
