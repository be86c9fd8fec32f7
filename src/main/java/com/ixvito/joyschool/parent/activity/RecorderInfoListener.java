/*
 * The amplitude value is discarded, the two event arguments are ignored and the held activity is
 * never read.
 */
package com.ixvito.joyschool.parent.activity;

import android.media.MediaRecorder;

/**
 * Reads the recorder's max amplitude on each info event
 */
final class RecorderInfoListener implements android.media.MediaRecorder.OnInfoListener {
	
	final HomeworkRecordActivity activity;

	RecorderInfoListener(HomeworkRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInfo(MediaRecorder recorder, int i, int j) {
    	recorder.getMaxAmplitude();
    }
}
