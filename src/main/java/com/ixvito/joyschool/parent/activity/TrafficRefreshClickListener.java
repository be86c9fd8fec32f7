/*
 * Hands a click to TrafiicAnaActivity.refreshTraffic, so all refresh logic stays in the activity.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

class TrafficRefreshClickListener implements View.OnClickListener {
	
	final TrafiicAnaActivity activity;
	
	TrafficRefreshClickListener(TrafiicAnaActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.refreshTraffic();
	}	
}
