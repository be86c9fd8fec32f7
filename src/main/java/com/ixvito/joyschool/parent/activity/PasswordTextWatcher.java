package com.ixvito.joyschool.parent.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvito.joyschool.parent.util.StringUtils;

final class PasswordTextWatcher implements TextWatcher {
    final RegisterActivity activity;
    private int selectionEnd;
    private int selectionStart;

    PasswordTextWatcher(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    /**
     * Removes a Chinese character as soon as it is typed into the password field.
     */
    public final void afterTextChanged(Editable editable) {
        this.selectionStart = this.activity.passwordInput.getSelectionStart();
        this.selectionEnd = this.activity.passwordInput.getSelectionEnd();
        if ((editable.length() > 0)
                && (StringUtils.containsChinese(editable.toString()))) {
            paramEditableDelete(editable);
        }
    }

    private void paramEditableDelete(Editable editable) {
        // Deletes the character before the cursor plus any selection; setText then re-enters this
        // watcher, which checks the shortened text again.
        editable.delete(this.selectionStart - 1, this.selectionEnd);
        this.activity.passwordInput.setText(editable);
        this.activity.passwordInput.setSelection(editable.length());
    }

    public final void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }
}
