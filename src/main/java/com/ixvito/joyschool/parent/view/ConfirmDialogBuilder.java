/*
 * Holds the title, the message and each button's text and listener until create inflates the
 * dialog layout. create fills each part: null text hides the view, and a button with a listener
 * gets a DialogButtonListener carrying the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. build
 * only forwards to create. Each call makes a new dialog from the current field values.
 */
package com.ixvito.joyschool.parent.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;

/**
 * Builds a ConfirmDialog. A null title or message hides its text; a button with no text set
 * is hidden. The listeners close the dialog themselves.
 */
public class ConfirmDialogBuilder {
	private final Context context;
	/**
	 * title and message are plain public fields set directly by callers; there are no setters for
	 * them.
	 */
	public String title;
	public String message;
	private String positiveText;
	private String negativeText;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	public ConfirmDialogBuilder(Context context) {
		this.context = context;
	}

	public ConfirmDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	public ConfirmDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}

	// a single button: the positive one
	public ConfirmDialogBuilder setConfirmButton(String text, DialogInterface.OnClickListener listener) {
		// Clearing the negative pair hides the second button even if setNegativeButton was called
		// earlier on this builder.
		negativeText = null;
		negativeListener = null;
		return setPositiveButton(text, listener);
	}

	public ConfirmDialog build() {
		return create();
	}

	public ConfirmDialog create() {
		// A fresh dialog and layout are made on every call, so one builder can produce several
		// independent dialogs.
		ConfirmDialog dialog = new ConfirmDialog(context);
		View layout = LayoutInflater.from(context).inflate(R.layout.view_confirm_dialog, null);
		setText((TextView) layout.findViewById(R.id.confirm_dialog_title), title);
		setText((TextView) layout.findViewById(R.id.confirm_dialog_message), message);
		setButton(dialog, (Button) layout.findViewById(R.id.confirm_dialog_positive), positiveText,
				positiveListener, DialogInterface.BUTTON_POSITIVE);
		setButton(dialog, (Button) layout.findViewById(R.id.confirm_dialog_negative), negativeText,
				negativeListener, DialogInterface.BUTTON_NEGATIVE);
		dialog.setContentView(layout);
		return dialog;
	}

	private static void setText(TextView view, String text) {
		if (text == null) {
			view.setVisibility(View.GONE);
		} else {
			view.setText(text);
		}
	}

	private static void setButton(ConfirmDialog dialog, Button button, String text,
			DialogInterface.OnClickListener listener, int which) {
		if (text == null) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setText(text);
		// Without a listener no click handler is attached, so the button is visible but a tap
		// neither calls anything nor closes the dialog.
		if (listener != null) {
			button.setOnClickListener(new DialogButtonListener(dialog, listener, which));
		}
	}
}
