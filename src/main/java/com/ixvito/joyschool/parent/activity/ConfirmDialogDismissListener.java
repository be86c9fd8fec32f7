/*
 * Dialog click handler built with an AuthCodeRegetListener; whichever button is pressed, it only
 * dismisses the dialog that delivered the click.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

final class ConfirmDialogDismissListener
    implements DialogInterface.OnClickListener
{

    final AuthCodeRegetListener activity2;

    ConfirmDialogDismissListener(AuthCodeRegetListener authcoderegetlistener)
    {
        super();
        activity2 = authcoderegetlistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The button index is not consulted.
        dialoginterface.dismiss();
    }
}
