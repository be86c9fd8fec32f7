/*
 * Handler for the submit click that passes the activity to the static
 * ResetPasswordActivity.submit; this class itself checks and sends nothing.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class ResetPasswordSubmitListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPasswordSubmitListener(ResetPasswordActivity resetPasswordActivity) {
        this.activity = resetPasswordActivity;
    }

    /**
     * Delegates the whole submit step to ResetPasswordActivity.submit.
     */
    public final void onClick(View view) {
        ResetPasswordActivity.submit(this.activity);
    }
}
