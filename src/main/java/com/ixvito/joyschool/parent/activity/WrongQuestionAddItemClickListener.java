package com.ixvito.joyschool.parent.activity;

import android.view.View;
import android.widget.AdapterView;

final class WrongQuestionAddItemClickListener implements AdapterView.OnItemClickListener {
    final WrongQuestionAddActivity activity;

    WrongQuestionAddItemClickListener(WrongQuestionAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Same layout as the question grid: a position equal to answerImages.size() is the add
        // slot, and any lower position opens that image big.
        if (position == activity.answerImages.size()) {
            activity.imageTag = 1;
            WrongQuestionAddActivity.showImagePicker(activity);
        } else {
            WrongQuestionAddActivity.showBigImage(activity, activity.answerImages, position);
        }
    }
}
