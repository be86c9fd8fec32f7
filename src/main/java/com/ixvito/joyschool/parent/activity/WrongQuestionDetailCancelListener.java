/*
 * Cancel button of the detail screen's dialog: it dismisses the dialog and starts no delete,
 * unlike WrongQuestionDetailDeleteListener.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

final class WrongQuestionDetailCancelListener implements DialogInterface.OnClickListener {
    final WrongQuestionDetailActivity activity;

    WrongQuestionDetailCancelListener(WrongQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
