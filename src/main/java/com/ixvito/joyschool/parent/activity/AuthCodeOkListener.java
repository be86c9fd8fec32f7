package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

final class AuthCodeOkListener
    implements android.content.DialogInterface.OnClickListener 
{

    AuthCodeOkListener(AuthCodeRegetListener authcoderegetlistener)
    {
        dialog = authcoderegetlistener;
    }

    /**
     * Dismisses the confirm dialog first, then asks for a new code for the activity held by
     * AuthCodeRegetListener; its reply starts the countdown.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        AuthCodeActivity.resendAuthCode(dialog.activity);
    }

    final AuthCodeRegetListener dialog;
}
