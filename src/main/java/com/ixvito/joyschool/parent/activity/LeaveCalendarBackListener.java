/*
 * Closes the leave calendar screen when the back control is clicked; unlike the confirm listener,
 * it sets no result itself.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

/**
 * 返回按钮点击监听器
 */
class LeaveCalendarBackListener implements View.OnClickListener {

    final LeaveCalendarActivity activity;

    public LeaveCalendarBackListener(LeaveCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
