/*
 * Click listener that dismisses the popup it was built with; AvatarPopupWindow attaches it to its
 * cancel button.
 */
package com.ixvito.joyschool.parent.view;

import android.view.View;
import android.widget.PopupWindow;

// The cancel button of a popup.
final class PopupDismissListener implements View.OnClickListener {
	private final PopupWindow popup;

	PopupDismissListener(PopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
