/*
 * Finishes SettingActivity on click, returning to whatever screen started it.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

/**返回键*/
class SettingFinishClickListener implements View.OnClickListener {
	
	final SettingActivity activity;
	
	SettingFinishClickListener(SettingActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}	
}
