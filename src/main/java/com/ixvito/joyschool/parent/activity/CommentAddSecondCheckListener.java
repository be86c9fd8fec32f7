package com.ixvito.joyschool.parent.activity;

import android.widget.CompoundButton;

final class CommentAddSecondCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CommentAddActivity activity;

	CommentAddSecondCheckListener(CommentAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
		// codeFour (send to the school heads only) is 100 when checked and 101 when unchecked, and it
		// changes only on a toggle.
		if (paramBoolean) {
			this.activity.codeFour = 100;
			return;
		}
		this.activity.codeFour = 101;
	}
}
