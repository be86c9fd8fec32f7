/*
 * Redraws the teacher list when a message with what 100 is handled; messages with any other what
 * value are ignored.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Handler;
import android.os.Message;

final class CommentTeacherHandler extends Handler {
	private CommentTeacherActivity activity;

	CommentTeacherHandler(CommentTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 100) {
			activity.showTeachers();
		}
	}
}
