/*
 * Finishes SettingRemindActivity on click, returning to whatever screen started it.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

class SettingRemindFinishClickListener implements View.OnClickListener {
	
	final SettingRemindActivity activity;
	
	SettingRemindFinishClickListener(SettingRemindActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
