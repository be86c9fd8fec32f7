/*
 * Click handler for the crop screen's cancel action; it finishes WrongQuestionImageCropActivity
 * without calling setResult here.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class CropCancelListener implements View.OnClickListener {
    final WrongQuestionImageCropActivity activity;

    CropCancelListener(WrongQuestionImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
