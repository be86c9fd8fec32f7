/*
 * Keeps the owning QuestionAdapter's selectedOptions in step with one check box. Checking adds the
 * option id at index 7 of the bound filter, and unchecking removes that same id. The filter must
 * hold at least eight option ids.
 */
package com.ixvito.joyschool.parent.adapter;

import android.widget.CompoundButton;

import com.ixvito.joyschool.parent.model.ClassSearchFilter;

final class CheckedItemListener7 implements CompoundButton.OnCheckedChangeListener {
	final QuestionAdapter selection;
	private final ClassSearchFilter item;

	CheckedItemListener7(QuestionAdapter adapter, ClassSearchFilter filter) {
		this.selection = adapter;
		this.item = filter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			this.selection.selectedOptions.add((Integer) this.item.optionIds.get(7));
		} else {
			this.selection.selectedOptions.remove(this.item.optionIds.get(7));
		}
	}
}
