/*
 * Keeps the owning QuestionAdapter's selectedOptions in step with one check box and first prints
 * each new checked state to standard output. Checking adds the option id at index 3 of the bound
 * filter, and unchecking removes that same id; the filter must hold at least four ids.
 */
package com.ixvito.joyschool.parent.adapter;

import android.widget.CompoundButton;

import com.ixvito.joyschool.parent.model.ClassSearchFilter;

final class DebugCheckedItemListener3 implements CompoundButton.OnCheckedChangeListener {
	final QuestionAdapter selection;
	private final ClassSearchFilter item;

	DebugCheckedItemListener3(QuestionAdapter adapter, ClassSearchFilter filter) {
		this.selection = adapter;
		this.item = filter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		System.out.println(isChecked);
		if (isChecked) {
			this.selection.selectedOptions.add((Integer) this.item.optionIds.get(3));
		} else {
			this.selection.selectedOptions.remove(this.item.optionIds.get(3));
		}

	}
}
