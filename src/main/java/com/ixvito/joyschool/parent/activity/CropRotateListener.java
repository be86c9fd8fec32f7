/*
 * Click handler on the crop screen that calls the crop view's a method with 90 on each click.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class CropRotateListener implements View.OnClickListener {
    final WrongQuestionImageCropActivity activity;

    CropRotateListener(WrongQuestionImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.cropImageView.a(90);
    }
}
