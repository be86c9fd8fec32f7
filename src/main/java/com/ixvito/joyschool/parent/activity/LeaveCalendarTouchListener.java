/*
 * Feeds every touch on the view to the activity's gesture detector and returns its verdict, so
 * events the detector does not consume go on to the view's normal handling.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 屏幕触摸监听器
 */
class LeaveCalendarTouchListener implements View.OnTouchListener {

    final LeaveCalendarActivity activity;

    public LeaveCalendarTouchListener(LeaveCalendarActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }

}
