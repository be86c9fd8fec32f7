package com.ixvito.joyschool.parent.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ixvito.joyschool.parent.R;

/**
 * A bottom popup with up to three choices (btn_one, btn_two, btn_three) and a cancel button.
 * A null text hides its choice. Choice clicks go to the caller's listener; cancel closes the popup.
 */
public class AvatarPopupWindow extends PopupWindow {

	public AvatarPopupWindow(Context context, View.OnClickListener listener, String one, String two,
			String three) {
		super(context);
		View layout = LayoutInflater.from(context).inflate(R.layout.view_avatar_popup, null);
		setChoice((Button) layout.findViewById(R.id.btn_one), one, listener);
		setChoice((Button) layout.findViewById(R.id.btn_two), two, listener);
		setChoice((Button) layout.findViewById(R.id.btn_three), three, listener);
		layout.findViewById(R.id.btn_cancel).setOnClickListener(new PopupDismissListener(this));
		setContentView(layout);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	private static void setChoice(Button button, String text, View.OnClickListener listener) {
		if (text == null) {
			button.setVisibility(View.GONE);
		} else {
			button.setText(text);
			button.setOnClickListener(listener);
		}
	}
}
