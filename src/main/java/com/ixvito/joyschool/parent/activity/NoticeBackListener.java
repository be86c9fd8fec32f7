/*
 * Closes the notice screen when its back view is tapped; nothing is saved or sent first.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class NoticeBackListener implements View.OnClickListener {
	final NoticeActivity activity;

	NoticeBackListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
