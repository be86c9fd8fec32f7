/*
 * Finishes the class info screen when its close view is clicked, without setting a result here.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class ClassInfoCloseListener implements View.OnClickListener {
	final ClassInfoActivity activity;

	ClassInfoCloseListener(ClassInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.finish();
	}
}
