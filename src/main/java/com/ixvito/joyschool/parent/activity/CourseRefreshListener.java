package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.f_2;

/**
 * a() calls loadCourses(1) and b() calls loadCourses(2). The two codes must stay distinct.
 */
final class CourseRefreshListener implements f_2 {
	private CourseActivity activity;

	CourseRefreshListener(CourseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a() {
		activity.loadCourses(1);
	}

	@Override
	public final void b() {
		activity.loadCourses(2);
	}
}
