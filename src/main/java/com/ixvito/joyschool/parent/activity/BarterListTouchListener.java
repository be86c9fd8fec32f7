/*
 * When the list activity's canLoad is set, turns a touch on the attached view into opening
 * BarterSearchActivity and closing the filter popup.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

//触摸事件监听器
final class BarterListTouchListener implements View.OnTouchListener {
    final BarterListActivity activity;

    BarterListTouchListener(BarterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // 如果可以加载
        if(activity.canLoad){
            Intent intent = new Intent(activity,BarterSearchActivity.class);
            // Request code 4 marks this search in the activity's onActivityResult; returning false
            // below leaves the touch to the view's own handling.
            activity.startActivityForResult(intent, 4);
            activity.closeFilterPopup();
        }
        return false;
    }
}
