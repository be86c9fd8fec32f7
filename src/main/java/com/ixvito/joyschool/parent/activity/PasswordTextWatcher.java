package com.ixvito.joyschool.parent.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvito.joyschool.parent.util.StringUtils;

final class PasswordTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    PasswordTextWatcher(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    /**
     * Removes a Chinese character as soon as it is typed into the password field.
     */
    public final void afterTextChanged(Editable editable) {
        if ((editable.length() > 0)
                && (StringUtils.containsChinese(editable.toString()))) {
            paramEditableDelete(editable);
        }
    }

    private void paramEditableDelete(Editable editable) {
        // Deletes every Chinese character in the text; setText then re-enters this
        // watcher, which checks the shortened text again.
        deleteChinese(editable);
        this.activity.passwordInput.setText(editable);
        this.activity.passwordInput.setSelection(editable.length());
    }

    /**
     * Each delete re-enters the field's watchers, which may shorten the text further, so the
     * index is checked against the current length.
     */
    static void deleteChinese(Editable editable) {
        for (int i = editable.length() - 1; i >= 0; i--) {
            if (i < editable.length()
                    && StringUtils.containsChinese(String.valueOf(editable.charAt(i)))) {
                editable.delete(i, i + 1);
            }
        }
    }

    public final void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }
}
