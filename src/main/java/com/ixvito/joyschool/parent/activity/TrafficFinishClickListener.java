/*
 * Finishes TrafiicAnaActivity on click, returning to whatever screen started it.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

class TrafficFinishClickListener implements View.OnClickListener {
	
	final TrafiicAnaActivity activity;
	
	TrafficFinishClickListener(TrafiicAnaActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
