/*
 * Closes the county picker screen by finishing its activity when the bound view is clicked.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class CountyCloseListener implements View.OnClickListener {
	private CountyActivity activity;

	CountyCloseListener(CountyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View argument) {
		activity.finish();
	}
}
