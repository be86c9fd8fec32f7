/*
 * Handles the three buttons of the leave-type popup. It closes the popup and writes the matching
 * type label into typeText.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

import com.ixvito.joyschool.parent.R;

final class LeaveTypeClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// The popup is dismissed first, so it closes even when the clicked id matches none of the
		// cases.
		activity.typePopup.dismiss();
		// An id outside the three buttons leaves the current label unchanged.
		switch (v.getId()) {
		case R.id.btn_one:
			activity.typeText.setText(activity.getString(R.string.sick_leave));
			break;
		case R.id.btn_two:
			activity.typeText.setText(activity.getString(R.string.absence));
			break;
		case R.id.btn_three:
			activity.typeText.setText(activity.getString(R.string.other));
			break;
		}
	}

	final LeaveAddActivity activity;

	LeaveTypeClickListener(LeaveAddActivity leaveAddActivity) {
		activity = leaveAddActivity;
	}

}
