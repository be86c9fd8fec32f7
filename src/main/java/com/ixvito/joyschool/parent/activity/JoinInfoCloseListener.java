/*
 * Click handler that closes the class details screen it holds by calling finish on it, whichever
 * view was clicked.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class JoinInfoCloseListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
	
	final JoinInfoShowActivity activity;

	JoinInfoCloseListener(JoinInfoShowActivity joinInfoShowActivity) {
		activity = joinInfoShowActivity;
	}

}
