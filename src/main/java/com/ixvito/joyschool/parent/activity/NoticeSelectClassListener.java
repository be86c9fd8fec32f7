package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the class picker; NoticeActivity.onResume reloads when the current class changed.
 */
final class NoticeSelectClassListener implements View.OnClickListener {
	final NoticeActivity activity;

	NoticeSelectClassListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.intent = new Intent(activity, SelectClassActivity.class);
		activity.intent.putExtra("key", "notice");
		activity.startActivity(activity.intent);
	}
}
