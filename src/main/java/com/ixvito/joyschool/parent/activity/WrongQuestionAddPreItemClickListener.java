package com.ixvito.joyschool.parent.activity;

import android.view.View;
import android.widget.AdapterView;

final class WrongQuestionAddPreItemClickListener implements AdapterView.OnItemClickListener {
    final WrongQuestionAddActivity activity;

    WrongQuestionAddPreItemClickListener(WrongQuestionAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The slot after the last image opens the picker. With 1 image, position 0 opens it big
        // and 1 adds one.
        if (position == activity.questionImages.size()) {
            // imageTag 0 marks question images, and the answer grid sets 1.
            activity.imageTag = 0;
            WrongQuestionAddActivity.showImagePicker(activity);
        } else {
            WrongQuestionAddActivity.showBigImage(activity, activity.questionImages, position);
        }
    }
}
