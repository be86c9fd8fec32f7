/*
 * Click handler on the leave entry screen that opens SelectClassActivity with extra "key" set to
 * "leave". It uses startActivity, so no result comes back through onActivityResult.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

final class LeaveAddSelectClassListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View arg0) {
		activity.intent = new Intent(activity,
				SelectClassActivity.class);
		activity.intent.putExtra("key", "leave");
		activity.startActivity(activity.intent);
	}
	
	final LeaveAddActivity activity;

	LeaveAddSelectClassListener(LeaveAddActivity leaveAddActivity) {
		activity = leaveAddActivity;
	}

}
