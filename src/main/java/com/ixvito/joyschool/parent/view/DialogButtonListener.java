package com.ixvito.joyschool.parent.view;

import android.content.DialogInterface;
import android.view.View;

// Hands a button click of a ConfirmDialog to the caller's DialogInterface listener.
final class DialogButtonListener implements View.OnClickListener {
	private final DialogInterface dialog;
	private final DialogInterface.OnClickListener listener;
	private final int which;

	DialogButtonListener(DialogInterface dialog, DialogInterface.OnClickListener listener, int which) {
		this.dialog = dialog;
		this.listener = listener;
		this.which = which;
	}

	@Override
	public void onClick(View v) {
		listener.onClick(dialog, which);
	}
}
