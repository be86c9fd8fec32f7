/*
 * Click listener for a CourseChangeActivity view: any click finishes that activity, closing the
 * screen it was built with.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class CourseChangeCloseListener implements View.OnClickListener {
    final CourseChangeActivity activity;

    CourseChangeCloseListener(CourseChangeActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
    	activity.finish();
    }

}
