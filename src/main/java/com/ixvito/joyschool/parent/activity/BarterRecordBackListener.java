/*
 * Click handler that finishes BarterRecordActivity when its view is clicked.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class BarterRecordBackListener implements View.OnClickListener {
	final BarterRecordActivity activity;

	BarterRecordBackListener(BarterRecordActivity owner) {
		activity = owner;
	}

	public final void onClick(View paramView) {
		activity.finish();
	}
}
