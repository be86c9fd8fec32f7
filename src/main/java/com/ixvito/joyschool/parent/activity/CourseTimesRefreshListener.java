/*
 * Forwards pull-to-refresh gestures from the check-in list to CourseTimesActivity.loadRecords,
 * using the mode values CourseTimesLoadTask reads as pull-down refresh and load more.
 */
package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.OnRefreshListener;

/**
 * Pull-to-refresh callbacks: onRefresh() reloads records with mode 1 and onLoadMore() with mode 2.
 */
final class CourseTimesRefreshListener
    implements OnRefreshListener
{

    CourseTimesRefreshListener(CourseTimesActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onRefresh()
    {
        activity.loadRecords(1);
    }

    @Override
    public final void onLoadMore()
    {
        activity.loadRecords(2);
    }

    final CourseTimesActivity activity;
}
