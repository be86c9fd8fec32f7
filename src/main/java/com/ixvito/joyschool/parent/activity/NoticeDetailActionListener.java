package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

/**
 * Sends the confirmed reply: position 0 is the read confirmation, 1 agree, 2 disagree, 3 the text
 * or choices that onClick already took from the screen.
 */
final class NoticeDetailActionListener implements DialogInterface.OnClickListener {
	final NoticeDetailActivity activity;
	private final int position;

	NoticeDetailActionListener(NoticeDetailActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (position == 0) {
			activity.replyFlagC = 1;
		} else if (position == 1 || position == 2) {
			activity.replyFlagD = position;
		}
		new NoticeReplySubmitTask(activity).execute();
	}
}
