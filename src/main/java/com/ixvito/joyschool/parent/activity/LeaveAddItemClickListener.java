/*
 * List item handler for the leave list screen. Only a tap on row 0 does anything: it opens
 * LeaveAddActivity with "tag" set to "add".
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class LeaveAddItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps on any position other than 0 are ignored.
		if (position == 0) {
			activity.intent = new Intent(activity,
					LeaveAddActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("tag", "add");
			activity.intent.putExtras(bundle);
			activity.startActivity(activity.intent);
		}
	}
	
	final LeaveActivity activity;

	LeaveAddItemClickListener(LeaveActivity leaveActivity) {
		activity = leaveActivity;
	}

}
