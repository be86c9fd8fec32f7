/*
 * Click handler that finishes AuthCodeActivity when the clicked view is tapped.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
	final AuthCodeActivity activity;

	FinishOnClickListener(AuthCodeActivity owner) {
		activity = owner;
	}

	public final void onClick(View paramView) {
		activity.finish();
	}
}
