/*
 * Routes pull-to-refresh gestures on the course change screen into
 * CourseChangeActivity.loadChanges, passing the mode values that CourseChangeLoadTask treats as
 * pull-down refresh and load more.
 */
package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.OnRefreshListener;

/**
 * Pull-to-refresh callbacks: onRefresh() reloads changes with mode 1 and onLoadMore() with mode 2.
 */
final class CourseChangeRefreshListener
    implements OnRefreshListener
{

    CourseChangeRefreshListener(CourseChangeActivity activity1)
    {
        activity = activity1;
    }

    @Override
	public final void onRefresh()
    {
        activity.loadChanges(1);
    }

    @Override
	public final void onLoadMore()
    {
        activity.loadChanges(2);
    }

    final CourseChangeActivity activity;
}
