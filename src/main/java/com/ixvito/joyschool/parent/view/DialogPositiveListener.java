package com.ixvito.joyschool.parent.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * The positive button of a list dialog: passes the click to the builder's positiveListener.
 */
public class DialogPositiveListener implements View.OnClickListener {
	private final ListDialogBuilder builder;
	private final CustomDialog dialog;

	public DialogPositiveListener(ListDialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
