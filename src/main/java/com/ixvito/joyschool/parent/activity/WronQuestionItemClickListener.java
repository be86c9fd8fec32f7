/*
 * List item handler that opens WrongQuestionDetailActivity for the tapped question, passed as the
 * Serializable extra "entity", with request code 1.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class WronQuestionItemClickListener implements AdapterView.OnItemClickListener {
    final WronQuestionActivity activity;

    WronQuestionItemClickListener(WronQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(activity, WrongQuestionDetailActivity.class);
        // position indexes activity.questions directly, so the adapter must show that list in the
        // same order.
        intent.putExtra("entity", (Serializable) activity.questions.get(position));
        activity.startActivityForResult(intent, 1);
    }
}
