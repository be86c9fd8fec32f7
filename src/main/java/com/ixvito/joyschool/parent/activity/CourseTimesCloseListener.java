/*
 * Click listener that finishes the CourseTimesActivity passed to its constructor, whatever view
 * was clicked.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class CourseTimesCloseListener implements View.OnClickListener {
    final CourseTimesActivity activity;

    CourseTimesCloseListener(CourseTimesActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
    	activity.finish();
    }

}
