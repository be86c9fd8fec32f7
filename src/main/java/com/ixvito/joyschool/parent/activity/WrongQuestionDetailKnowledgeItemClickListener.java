/*
 * Grid item handler that opens activity.questionImages, not answerImages, in the big image viewer
 * at the tapped position, the same pattern as the answer grid listener.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;
import android.widget.AdapterView;

final class WrongQuestionDetailKnowledgeItemClickListener implements AdapterView.OnItemClickListener {
    final WrongQuestionDetailActivity activity;

    WrongQuestionDetailKnowledgeItemClickListener(WrongQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        WrongQuestionDetailActivity.showBigImages(activity, activity.questionImages, position);
    }
}
