package com.ixvito.joyschool.parent.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The dialog that ConfirmDialogBuilder fills: a title, a message and up to two buttons.
 */
public class ConfirmDialog extends Dialog {

	public ConfirmDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
