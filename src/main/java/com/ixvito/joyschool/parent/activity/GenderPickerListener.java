/*
 * Dismisses the gender popup on any click, then sets the shown text and genderCode to 0, 1 or 2
 * for the first, second or third button. Any other view id changes nothing more.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

import com.ixvito.joyschool.parent.R;

final class GenderPickerListener implements View.OnClickListener {

	final JoinClassAddInfoActivity activity;

	GenderPickerListener(JoinClassAddInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
        activity.genderPopup.dismiss();
        switch (v.getId()) {
		case R.id.btn_one:
			activity.genderView.setText(activity.getString(R.string.unassigned));
			activity.genderCode = 0;
			break;
		case R.id.btn_two:
			activity.genderView.setText(activity.getString(R.string.female));
			activity.genderCode = 1;
			break;
		case R.id.btn_three:
			activity.genderView.setText(activity.getString(R.string.male));
			activity.genderCode = 2;
			break;
		default:
			break;
		}
	}
}
