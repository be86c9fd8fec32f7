/*
 * Redraws the recording clock as hh:mm:ss from the hours, minutes and seconds fields that
 * ElapsedTimeTask advances, for any message. Each part is padded to two digits, so 1 hour 5
 * minutes 9 seconds shows 01:05:09, while 100 hours or more print three digits.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Handler;
import android.os.Message;

final class TimerTextHandler extends Handler {
	
	final HomeworkRecordActivity activity;

	TimerTextHandler(HomeworkRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        String strHour = "00";
        String strMinute = "00";
        String strSecond = "00";

        // The zero branches give the same "00" that the padding branch would produce.
        if (activity.hours == 0) {
        	strHour = "00";
        } else if (activity.hours < 10) {
        	strHour = "0" + activity.hours;
        } else {
        	strHour = String.valueOf(activity.hours);
        }
        
        if (activity.minutes == 0) {
        	strMinute = "00";
        } else if (activity.minutes < 10) {
        	strMinute = "0" + activity.minutes;
        } else {
        	strMinute = String.valueOf(activity.minutes);
        }
        
        if (activity.seconds == 0) {
        	strSecond = "00";
        } else if (activity.seconds < 10) {
        	strSecond = "0" + activity.seconds;
        } else {
        	strSecond =  String.valueOf(activity.seconds);
        }
        
        activity.timeView.setText(strHour + ":" + strMinute + ":" + strSecond);
    }
}
