package com.ixvito.joyschool.parent.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * An untitled dialog whose content the caller supplies (see ListDialogBuilder).
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
