/*
 * Handles message 100, which carries the chosen ClassMember: its userId is stored in teacherName
 * and its name plus the teacher suffix is shown in teacherView. Other messages are ignored.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Handler;
import android.os.Message;

import com.ixvito.joyschool.parent.model.ClassMember;

final class CommentAddHandler extends Handler {
	final CommentAddActivity activity;

	CommentAddHandler(CommentAddActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		if (paramMessage.what == 100) {
			ClassMember member = (ClassMember) paramMessage.obj;
			this.activity.teacherName = member.userId;
			String teacherName = member.name;
			this.activity.teacherView.setText(teacherName + "老师");
		}
	}
}
