/*
 * Packs the activity's chosen leave dates into LeaveDate objects and returns them to the caller as
 * the serialized "dates" extra, with result code 1.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvito.joyschool.parent.model.LeaveDate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 确定按钮点击事件监听器
 */
class LeaveCalendarConfirmListener implements View.OnClickListener {

    final LeaveCalendarActivity activity;

    public LeaveCalendarConfirmListener(LeaveCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        List<LeaveDate> dates = new ArrayList<LeaveDate>();
        // Each map entry becomes one LeaveDate: the date key gets " 00:00:00" appended to form a
        // date-time string, and the value is the duration code. The list follows the map's
        // iteration order.
        for (Map.Entry<String, String> entry : activity.selectedDates.entrySet()) {
            LeaveDate leaveDate = new LeaveDate();
            leaveDate.date = entry.getKey().toString() + " 00:00:00";
            leaveDate.durationType = entry.getValue().toString();
            dates.add(leaveDate);
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dates", (Serializable) dates);
        intent.putExtras(bundle);
        activity.setResult(1, intent);
        activity.finish();
    }
}
