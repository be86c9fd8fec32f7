/*
 * Finishes SelectClassActivity on click, returning to whatever screen started it.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

/**返回键*/
class SelectClassFinishClickListener implements View.OnClickListener {
	
	final SelectClassActivity activity;
	
	SelectClassFinishClickListener(SelectClassActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
