/*
 * Turns the whole-day, morning or afternoon radio choice into a duration code on the activity,
 * then reapplies that code to the currently selected calendar date through selectDate.
 */
package com.ixvito.joyschool.parent.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.CalendarAdapter;

/**
 * 全天/上午/下午单选按钮选择切换CheckedListener
 */
class LeaveCalendarCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final LeaveCalendarActivity activity;

    public LeaveCalendarCheckedListener(LeaveCalendarActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // While the activity's selectable flag is set, radio changes are ignored entirely.
        if (activity.selectable) {
            return;
        }

        // The checked button's text is compared with the string resources, so a label matching
        // none of the three leaves unusedText unchanged.
        int id = radioGroup.getCheckedRadioButtonId();
        RadioButton checkedRadio = (RadioButton) activity.findViewById(id);
        String radioLabel = checkedRadio.getText().toString();

        if (radioLabel.equals(activity.getString(R.string.whole_day))) {
            activity.unusedText = "2300";
        } else if (radioLabel.equals(activity.getString(R.string.morning))) {
            activity.unusedText = "2301";
        } else if (radioLabel.equals(activity.getString(R.string.afternoon))) {
            activity.unusedText = "2302";
        }

        // The code is written into selectedDates here only when today is the selected date; other
        // dates are left to selectDate.
        if (activity.today.equals(CalendarAdapter.selectedDate)) {
            activity.selectedDates.put(activity.today, activity.unusedText);
        }
        activity.firstLoad = true;
        activity.selectDate(CalendarAdapter.selectedDate, activity.unusedText, activity.firstLoad);
    }

}
