/*
 * Adds the first option id of a single-choice question to the adapter's selectedOptions when the
 * first radio button is checked, and removes it when unchecked. optionIds entries must be Integer.
 */
package com.ixvito.joyschool.parent.adapter;

import android.widget.CompoundButton;

import com.ixvito.joyschool.parent.model.ClassSearchFilter;

final class SingleOptionListener1 implements CompoundButton.OnCheckedChangeListener {

	private final ClassSearchFilter question;
	final QuestionAdapter adapter;
	
	SingleOptionListener1(QuestionAdapter adapter, ClassSearchFilter question) {
		this.adapter = adapter;
		this.question = question;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			adapter.selectedOptions.add((Integer) this.question.optionIds.get(0));
		} else {
			adapter.selectedOptions.remove(this.question.optionIds.get(0));
		}
	}
}
