/*
 * Removes Chinese characters as they are typed into either password field of
 * ResetPasswordActivity, using PasswordTextWatcher's deleting loop. One instance is built per
 * field. fieldIndex picks which EditText receives the cleaned text and gets its cursor placed at
 * the end.
 */
package com.ixvito.joyschool.parent.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvito.joyschool.parent.util.StringUtils;

final class ResetPasswordTextWatcher implements TextWatcher {
    final ResetPasswordActivity activity;
    // 0 watches the password field, 1 the confirmation field
    private int fieldIndex;

    public ResetPasswordTextWatcher(ResetPasswordActivity resetPasswordActivity, int fieldIndex) {
        this.activity = resetPasswordActivity;
        this.fieldIndex = fieldIndex;
    }

    public final void afterTextChanged(Editable editable) {
        // The length check skips the scan when the field is empty.
        if ((editable.length() > 0)
                && (StringUtils.containsChinese(editable.toString()))) {
            // Every Chinese character is removed; setText re-runs this watcher on the shortened
            // text and the cursor goes to the end.
            PasswordTextWatcher.deleteChinese(editable);
            // A fieldIndex other than 0 or 1 still deletes from the editable but writes nothing
            // back to either field.
            if (this.fieldIndex == 0) {
                this.activity.passwordInput.setText(editable);
                this.activity.passwordInput.setSelection(editable.length());
            } else if (this.fieldIndex == 1) {
                this.activity.confirmInput.setText(editable);
                this.activity.confirmInput.setSelection(editable.length());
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
