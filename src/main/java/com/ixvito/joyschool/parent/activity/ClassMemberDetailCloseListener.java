/*
 * Finishes the class member detail screen when its close view is clicked, without setting any
 * result in this listener.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class ClassMemberDetailCloseListener implements View.OnClickListener {
	final ClassMemberDetailActivity activity;

	ClassMemberDetailCloseListener(ClassMemberDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		activity.finish();
	}
}
