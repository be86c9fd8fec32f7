/*
 * Handles taps on the month grid in two modes chosen by activity.tag. In mode 0, a tap on a real
 * day of the month marks it selected, shows the duration radio group and applies a code through
 * selectDate. In mode 1, the tapped day goes straight back to the caller as the "day" extra with
 * result code 1. Taps on padding cells before or after the month are ignored in both modes.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixvito.joyschool.parent.adapter.CalendarAdapter;
import com.ixvito.joyschool.parent.util.CalendarUtil;

/**
 * 月视图Item点击监听器
 * <p/>
 * ItemOnClick of gridview（GridView 请假日期选择时的事件处理）
 */
class LeaveCalendarItemClickListener implements AdapterView.OnItemClickListener {

    final LeaveCalendarActivity activity;

    public LeaveCalendarItemClickListener(LeaveCalendarActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        CalendarUtil calendarUtil = new CalendarUtil();
        //点击任何一个item，得到这个item的日期(排除点击为空字符的item)
        String date = activity.calendarAdapter.dayLabels[position];
        // Only the part of the label before the first dot is used as the day number.
        String[] dateArr = date.split("\\.");
        String scheduleDay = dateArr[0];  //这一天的阳历日期
        String currentYear = activity.calendarAdapter.currentYear;
        String currentMonth = activity.calendarAdapter.currentMonth;

        //判断是否为空字符
        int year = Integer.valueOf(currentYear).intValue();
        boolean isLeapYear = CalendarUtil.isLeapYear(year);      //是否为闰年
        int daysOfMonth = calendarUtil.getDaysInMonth(isLeapYear, Integer.valueOf(currentMonth).intValue()); //某月的总天数
        int weekDayOfFirstDay = calendarUtil.getFirstWeekday(Integer.valueOf(currentYear).intValue(),
                Integer.valueOf(currentMonth).intValue());
        // Cells before the first-weekday offset and after the last day are padding. For example,
        // if the month starts at offset 3 and has 30 days, positions 3 to 32 are clickable, while
        // 0 to 2 and 33 onward are not.
        boolean isClick = (position < daysOfMonth + weekDayOfFirstDay && position >= weekDayOfFirstDay);
        if (activity.tag == 0) {
            if (isClick) {
                // 设置日历日期选中
                CalendarAdapter.selectedDate = currentYear + "-" + currentMonth + "-" + scheduleDay;
                activity.calendarAdapter.notifyDataSetChanged();
            }

            if (isClick) {
                //显示上午、全天、下午选择器
                if (activity.radioGroup.getVisibility() == View.GONE) {
                    activity.radioGroup.setVisibility(View.VISIBLE);
                    activity.dividerText.setBackgroundColor(Color.rgb(228, 228, 228));
                }
                activity.firstLoad = false;
                LeaveCalendarActivity.refreshDayGrid(activity);
                // A date already in selectedDates is shown with the none option and code "0". A
                // new date defaults to whole day with "2300". Either code is then passed to
                // selectDate with firstLoad false.
                if (activity.selectedDates.containsKey(CalendarAdapter.selectedDate)) {
                    activity.noneRadio.setChecked(true);
                    activity.allDayRadio.setChecked(false);
                    activity.afternoonRadio.setChecked(false);
                    activity.morningRadio.setChecked(false);
                    activity.unusedText = "0";
                } else {
                    activity.allDayRadio.setChecked(true);
                    activity.noneRadio.setChecked(false);
                    activity.afternoonRadio.setChecked(false);
                    activity.morningRadio.setChecked(false);
                    activity.unusedText = "2300";
                }
                activity.selectDate(CalendarAdapter.selectedDate, activity.unusedText, activity.firstLoad);
            }
        } else if (activity.tag == 1) {
            if (isClick) {
                // In single-date pick mode, neither the radio group nor selectedDates is touched.
                String selectedDate = currentYear + "-" + currentMonth + "-" + scheduleDay;
                Intent intent = new Intent();
                Bundle bd = new Bundle();
                bd.putString("day", selectedDate);
                intent.putExtras(bd);
                activity.setResult(1, intent);
                activity.finish();
            }
        }
    }
}
