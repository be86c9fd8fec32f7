/*
 * Click handler that closes the ForgetPasswordActivity it was built with, ignoring which view was
 * clicked and setting no result for the caller.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class ForgetPasswordFinishListener implements android.view.View.OnClickListener
{

    final ForgetPasswordActivity activity;

    ForgetPasswordFinishListener(ForgetPasswordActivity forgetpasswordactivity)
    {
        super();
        activity = forgetpasswordactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
