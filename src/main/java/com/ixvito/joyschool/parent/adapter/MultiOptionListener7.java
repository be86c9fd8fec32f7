/*
 * Keeps a QuestionAdapter's shared selectedOptions set in step with the seventh check box of a
 * multiple-choice question. Checking adds the option id at index 6, and unchecking removes it.
 */
package com.ixvito.joyschool.parent.adapter;

import android.widget.CompoundButton;

import com.ixvito.joyschool.parent.model.ClassSearchFilter;

final class MultiOptionListener7 implements CompoundButton.OnCheckedChangeListener {

	private final ClassSearchFilter question;
	final QuestionAdapter adapter;
	
	MultiOptionListener7(QuestionAdapter adapter, ClassSearchFilter question) {
		this.adapter = adapter;
		this.question = question;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			adapter.selectedOptions.add((Integer) this.question.optionIds.get(6));
		} else {
			adapter.selectedOptions.remove(this.question.optionIds.get(6));
		}
	}

}
