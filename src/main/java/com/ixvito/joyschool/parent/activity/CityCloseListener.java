/*
 * Finishes the city picker when its close view is clicked, setting no result of its own.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class CityCloseListener implements View.OnClickListener {
	final CityActivity activity;

	CityCloseListener(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.finish();
	}
}
