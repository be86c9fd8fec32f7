/*
 * Add button handler on the wrong question list that opens WrongQuestionAddActivity with request
 * code 1, the same code the item click listener uses.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

final class WronQuestionAddClickListener implements View.OnClickListener {
    final WronQuestionActivity activity;

    WronQuestionAddClickListener(WronQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, WrongQuestionAddActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
