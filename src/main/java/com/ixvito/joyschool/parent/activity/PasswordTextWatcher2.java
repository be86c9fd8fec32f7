/*
 * Removes Chinese characters typed into one of UpdatePasswordActivity's three password fields;
 * fieldIndex 0, 1 and 2 select the old, new and confirm field.
 */
package com.ixvito.joyschool.parent.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvito.joyschool.parent.util.StringUtils;

class PasswordTextWatcher2 implements TextWatcher {
	
	final UpdatePasswordActivity activity;
	private int fieldIndex;
	
	public PasswordTextWatcher2(UpdatePasswordActivity act,int index) {
		activity = act;
		fieldIndex = index;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// 中文校验
		if (s.length() > 0) {
			String pInput = null;
			pInput = s.toString();
			if (StringUtils.containsChinese(pInput)) {
				// The Editable is changed in place, then written back to the chosen field with the
				// cursor moved to its end. An index outside 0 to 2 writes nothing back.
				PasswordTextWatcher.deleteChinese(s);
				if (fieldIndex == 0) {
					activity.oldPasswordEdit.setText(s);
					activity.oldPasswordEdit.setSelection(s.length());
				} else if(fieldIndex == 1){
					activity.newPasswordEdit.setText(s);
					activity.newPasswordEdit.setSelection(s.length());
				} else if(fieldIndex == 2){
					activity.renewPasswordEdit.setText(s);
					activity.renewPasswordEdit.setSelection(s.length());
				}
			}
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
