/*
 * Handler that receives the bitmap CropImageLoadRunnable loads, puts it into the crop view and
 * hides the progress bar.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class CropImageHandler extends Handler {
    final WrongQuestionImageCropActivity activity;

    CropImageHandler(WrongQuestionImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // Only what 100 is acted on, so it must match the value the loader sets; other
            // messages are ignored.
            case 100:
                activity.cropImageView.setImageBitmap((Bitmap) message.obj);
                activity.progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
