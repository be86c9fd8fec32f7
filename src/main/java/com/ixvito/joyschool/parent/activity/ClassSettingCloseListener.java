/*
 * Finishes the class settings screen when its close view is clicked, setting no result in this
 * listener.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class ClassSettingCloseListener implements View.OnClickListener {
	final ClassSettingActivity activity;

	ClassSettingCloseListener(ClassSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		activity.finish();
	}
}
