/*
 * Finishes the class screen when its close view is clicked, with no result set here.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class ClassCloseListener implements View.OnClickListener {
	final ClassActivity activity;

	ClassCloseListener(ClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.finish();
	}
}
