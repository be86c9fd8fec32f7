/*
 * Uses the right compound drawable slot as a clear button. init loads and sizes the icon, and
 * updateIcon re-checks focus and length on every text or focus change. onTouchEvent treats a
 * release over the right padding area as a tap on the icon, but only while it is shown.
 */
package com.ixvito.joyschool.parent.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ixvito.joyschool.parent.R;

/**
 * An EditText that shows a clear icon at its right end while it has focus and text; a tap on
 * the icon empties the field.
 */
public class ClearEditText extends EditText {
	private Drawable clearIcon;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Bounds must be set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
		// variant, draws with whatever bounds the drawable already has.
		clearIcon = getResources().getDrawable(R.drawable.view_clear_edit_icon, null);
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		updateIcon();
	}

	private void updateIcon() {
		Drawable[] d = getCompoundDrawables();
		// The null check covers calls that arrive before init has run, such as text set during the
		// super constructor.
		boolean show = clearIcon != null && isFocused() && length() > 0;
		// The left, top and bottom drawables are passed back unchanged; only the right slot is
		// switched.
		setCompoundDrawables(d[0], d[1], show ? clearIcon : null, d[3]);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		updateIcon();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previous) {
		super.onFocusChanged(focused, direction, previous);
		updateIcon();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getTotalPaddingRight includes the drawable's width, so the hit area is the icon plus the
		// right padding. Checking slot 2 means a tap clears only while the icon is shown.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
