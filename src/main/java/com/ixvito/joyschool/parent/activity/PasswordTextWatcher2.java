package com.ixvito.joyschool.parent.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvito.joyschool.parent.util.StringUtils;

class PasswordTextWatcher2 implements TextWatcher {
	
	final UpdatePasswordActivity activity;
	private int selectionStart;
	private int selectionEnd;
	private int fieldIndex;
	
	public PasswordTextWatcher2(UpdatePasswordActivity act,int index) {
		activity = act;
		fieldIndex = index;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if (fieldIndex == 0) {
			selectionStart = activity.oldPasswordEdit.getSelectionStart();
			selectionEnd = activity.oldPasswordEdit.getSelectionEnd();
		} else if(fieldIndex == 1){
			selectionStart = activity.newPasswordEdit.getSelectionStart();
			selectionEnd = activity.newPasswordEdit.getSelectionEnd();
		} else if(fieldIndex == 2){
			selectionStart = activity.renewPasswordEdit.getSelectionStart();
			selectionEnd = activity.renewPasswordEdit.getSelectionEnd();
		}
		
		// 中文校验
		if (s.length() > 0) {
			String pInput = null;
			pInput = s.toString();
			if (StringUtils.containsChinese(pInput)) {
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
