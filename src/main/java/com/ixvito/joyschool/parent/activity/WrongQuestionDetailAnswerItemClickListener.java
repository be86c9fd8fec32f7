/*
 * Grid item handler on the detail screen that opens activity.answerImages in the big image viewer
 * at the tapped position. Positions map straight to list indexes, as there is no add slot here.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;
import android.widget.AdapterView;

final class WrongQuestionDetailAnswerItemClickListener implements AdapterView.OnItemClickListener {
    final WrongQuestionDetailActivity activity;

    WrongQuestionDetailAnswerItemClickListener(WrongQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        WrongQuestionDetailActivity.showBigImages(activity, activity.answerImages, position);
    }
}
