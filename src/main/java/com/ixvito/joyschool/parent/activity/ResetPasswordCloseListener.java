/*
 * Click handler that finishes ResetPasswordActivity without setting a result, unlike
 * ResetPasswordTask, which sets result 2 on success.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class ResetPasswordCloseListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPasswordCloseListener(ResetPasswordActivity resetPasswordActivity) {
        this.activity = resetPasswordActivity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
