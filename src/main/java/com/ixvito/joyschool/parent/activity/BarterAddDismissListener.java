/*
 * Dialog button handler tied to a BarterAddActivity; any click, whatever button index arrives in
 * which, just dismisses the dialog it belongs to.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

final class BarterAddDismissListener implements DialogInterface.OnClickListener {
    final BarterAddActivity activity;

    BarterAddDismissListener(BarterAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
