package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.f_2;

/**
 * Pull-to-refresh callbacks: a() reloads changes with mode 1 and b() with mode 2.
 */
final class CourseChangeRefreshListener
    implements f_2
{

    CourseChangeRefreshListener(CourseChangeActivity activity1)
    {
        activity = activity1;
    }

    @Override
	public final void a()
    {
        activity.loadChanges(1);
    }

    @Override
	public final void b()
    {
        activity.loadChanges(2);
    }

    final CourseChangeActivity activity;
}
