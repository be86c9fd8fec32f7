package com.ixvito.joyschool.parent.activity;

import android.widget.CompoundButton;

final class CommentAddFirstCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CommentAddActivity activity;

	CommentAddFirstCheckListener(CommentAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
		// codeThree (anonymous) is 100 when checked and 101 when unchecked, and it changes only on a
		// toggle.
		if (paramBoolean) {
			this.activity.codeThree = 100;
			return;
		}
		this.activity.codeThree = 101;
	}
}
