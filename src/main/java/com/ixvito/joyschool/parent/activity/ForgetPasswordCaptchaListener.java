/*
 * Click handler that draws a fresh code from ForgetPasswordActivity.generateCode into codeView and
 * stores whatever setCode returns in the activity's codeDigits field.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class ForgetPasswordCaptchaListener implements View.OnClickListener
{

    final ForgetPasswordActivity activity;

    ForgetPasswordCaptchaListener(ForgetPasswordActivity forgetpasswordactivity)
    {
        super();
        activity = forgetpasswordactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.codeDigits = activity.codeView.setCode(ForgetPasswordActivity.generateCode());
    }
}
