/*
 * Finishes UpdatePasswordActivity on click, leaving the form without submitting it.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

class UpdatePasswordFinishClickListener implements View.OnClickListener {
	
	final UpdatePasswordActivity activity;
	
	UpdatePasswordFinishClickListener(UpdatePasswordActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
