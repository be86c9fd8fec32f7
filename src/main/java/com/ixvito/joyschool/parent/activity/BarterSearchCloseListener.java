/*
 * Closes the barter search screen when its close view is clicked, without setting a result here.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class BarterSearchCloseListener implements View.OnClickListener {
	final BarterSearchActivity activity;

	BarterSearchCloseListener(BarterSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.finish();
	}
}
