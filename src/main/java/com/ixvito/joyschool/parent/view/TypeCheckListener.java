package com.ixvito.joyschool.parent.view;

import android.widget.CompoundButton;

import java.util.HashMap;

// Keeps one option of a TypeSelectPopup in the selection map while it is checked.
final class TypeCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final HashMap selected;
	private final Integer index;
	private final String text;

	TypeCheckListener(HashMap selected, int index, String text) {
		this.selected = selected;
		this.index = index;
		this.text = text;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checked) {
			selected.put(index, text);
		} else {
			selected.remove(index);
		}
	}
}
