/*
 * Advances the recording clock by one second per run, carrying 60 seconds into a minute and 60
 * minutes into an hour, so 0:59:59 becomes 1:00:00. It then sends message 1 to the activity's
 * handler.
 */
package com.ixvito.joyschool.parent.activity;

import java.util.TimerTask;

/**
 * Recording timer task
 */
final class ElapsedTimeTask extends TimerTask {
	
	final HomeworkRecordActivity activity;

	ElapsedTimeTask(HomeworkRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

    	activity.seconds++;
        if (activity.seconds >= 60) {
        	activity.seconds = 0;
        	activity.minutes = activity.minutes + 1;
        }

        if (activity.minutes >= 60) {
        	activity.minutes = 0;
        	activity.hours = activity.hours + 1;
        }

        activity.handler.sendEmptyMessage(1);
    }
}
