/*
 * Dialog button handler held by VersionActivity; pressing the button dismisses the dialog and
 * starts nothing else.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

final class VersionDismissListener implements DialogInterface.OnClickListener {
    final VersionActivity activity;

    VersionDismissListener(VersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
