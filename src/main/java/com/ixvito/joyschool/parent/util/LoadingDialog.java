package com.ixvito.joyschool.parent.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.ixvito.joyschool.parent.R;

/**
 * The one modal "loading" dialog that a task shows before its request and dismisses after it.
 */
public final class LoadingDialog {
	private static ProgressDialog dialog;

	/** A blank message shows the default loading text. */
	public static void show(Context context, String message) {
		dismiss();
		dialog = new ProgressDialog(context);
		dialog.setMessage(StringUtils.isBlank(message) ? context.getString(R.string.loading_dialog_text) : message);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
