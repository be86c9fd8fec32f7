/*
 * An EditText subclass that adds no behavior, with the two constructors for creation from code and
 * for inflation from layout XML.
 */
package com.ixvito.joyschool.parent.easemod.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat input box.
 */
public class PasteEditText extends EditText {

	public PasteEditText(Context context) {
		super(context);
	}

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
