/*
 * Click handler on the leave list screen that opens SelectClassActivity with extra "key" set to
 * "leave". It uses startActivity, so no result is returned to the list screen.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

final class LeaveSelectClassClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View arg0) {
		activity.intent = new Intent(activity,
				SelectClassActivity.class);
		activity.intent.putExtra("key", "leave");
		activity.startActivity(activity.intent);
	}
	
	final LeaveActivity activity;

	LeaveSelectClassClickListener(LeaveActivity leaveActivity) {
		activity = leaveActivity;
	}
	
}
