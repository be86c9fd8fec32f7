package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.OnRefreshListener;

/**
 * onRefresh() calls loadCourses(1) and onLoadMore() calls loadCourses(2). The two codes must stay distinct.
 */
final class CourseRefreshListener implements OnRefreshListener {
	private CourseActivity activity;

	CourseRefreshListener(CourseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh() {
		activity.loadCourses(1);
	}

	@Override
	public final void onLoadMore() {
		activity.loadCourses(2);
	}
}
