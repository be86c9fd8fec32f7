/*
 * Switches RegisterActivity's password field between two input types on each click. The
 * passwordVisible flag, the eye icon and the input type change together.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

import com.ixvito.joyschool.parent.R;

final class PasswordVisibilityListener implements View.OnClickListener {
    final RegisterActivity activity;

    PasswordVisibilityListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public final void onClick(View view) {
        // passwordVisible is flipped in each branch, so the next click takes the other branch.
        if (this.activity.passwordVisible) {
            this.activity.showPasswordIcon.setImageResource(R.drawable.icon_eye_hiden);
            this.activity.passwordVisible = false;
            this.activity.passwordInput.setInputType(144);
            // Setting the selection to the text length puts the cursor back after the last
            // character once the input type has changed.
            this.activity.passwordInput.setSelection(this.activity.passwordInput.getText()
                    .toString().length());
        } else {
            this.activity.showPasswordIcon.setImageResource(R.drawable.icon_eye_show);
            this.activity.passwordVisible = true;
            this.activity.passwordInput.setInputType(129);
            this.activity.passwordInput.setSelection(this.activity.passwordInput.getText()
                    .toString().length());
        }
    }
}
