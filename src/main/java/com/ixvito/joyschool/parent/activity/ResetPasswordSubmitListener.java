package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class ResetPasswordSubmitListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPasswordSubmitListener(ResetPasswordActivity resetPasswordActivity) {
        this.activity = resetPasswordActivity;
    }

    /**
     * Delegates the whole submit step to the activity's submitPasswordReset.
     */
    public final void onClick(View view) {
        this.activity.submitPasswordReset();
    }
}
