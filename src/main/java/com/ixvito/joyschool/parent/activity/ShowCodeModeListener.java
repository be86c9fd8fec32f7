/*
 * Switches to code mode only from region mode. It sets codeKey to "code", which the next button
 * branches on, disables the code button, enables the region button and shows the code layout.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class ShowCodeModeListener implements View.OnClickListener {

	final JoinClassGetSchoolActivity activity;

	ShowCodeModeListener(JoinClassGetSchoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.usingRegion && !activity.usingCode) {
			activity.codeKey = "code";
			activity.usingRegion = false;
			activity.usingCode = true;

			activity.codeButton.setEnabled(false);
			activity.regionButton.setEnabled(true);
			activity.noCodeLayout.setVisibility(View.GONE);
			activity.classCodeLayout.setVisibility(View.VISIBLE);
		}
	}
}
