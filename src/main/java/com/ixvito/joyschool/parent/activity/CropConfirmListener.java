/*
 * Confirm handler for the crop screen: it takes the cropped bitmap from the crop view, has the
 * activity save it, and returns the saved name to the caller.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

final class CropConfirmListener implements View.OnClickListener {
    final WrongQuestionImageCropActivity activity;

    CropConfirmListener(WrongQuestionImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Bitmap croppedImage = activity.cropImageView.getCroppedImage();
        String fileName = WrongQuestionImageCropActivity.saveCroppedImage(activity, croppedImage);
        Intent intent = new Intent();
        intent.putExtra("filename", fileName);
        // The caller receives result code 3 with the extra "filename", delivered when finish runs
        // next.
        activity.setResult(3, intent);
        activity.finish();
    }
}
