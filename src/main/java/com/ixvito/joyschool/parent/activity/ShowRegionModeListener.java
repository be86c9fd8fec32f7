/*
 * Switches to region mode only from code mode. It sets codeKey to "region", which the next button
 * branches on, disables the region button, enables the code button and shows the no-code layout.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class ShowRegionModeListener implements View.OnClickListener {

	final JoinClassGetSchoolActivity activity;

	ShowRegionModeListener(JoinClassGetSchoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.usingCode && !activity.usingRegion) {
			activity.codeKey = "region";
			activity.usingCode = false;
			activity.usingRegion = true;

			activity.codeButton.setEnabled(true);
			activity.regionButton.setEnabled(false);
			activity.noCodeLayout.setVisibility(View.VISIBLE);
			activity.classCodeLayout.setVisibility(View.GONE);
		}
	}
}
