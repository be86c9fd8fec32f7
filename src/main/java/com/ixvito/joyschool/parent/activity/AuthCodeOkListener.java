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
     * Dismisses the confirm dialog first, then starts the countdown on the activity held by
     * AuthCodeRegetListener.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        dialog.activity.startCountdown();
    }

    final AuthCodeRegetListener dialog;
}
