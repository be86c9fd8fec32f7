/*
 * Delete button handler for the detail screen's confirm dialog. It closes the dialog, then starts
 * WrongQuestionDeleteTask with the shown question's id.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

final class WrongQuestionDetailDeleteListener implements DialogInterface.OnClickListener {
    final WrongQuestionDetailActivity activity;

    WrongQuestionDetailDeleteListener(WrongQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new WrongQuestionDeleteTask(activity).execute(new String[]{activity.wrongQuestion.id});
    }
}
