/*
 * Background job for the crop screen that prepares the image at activity.imagePath and sends the
 * loaded bitmap to the activity's handler as a what 100 message, which CropImageHandler then
 * shows.
 */
package com.ixvito.joyschool.parent.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.ixvito.joyschool.parent.util.FileUtils;
import com.ixvito.joyschool.parent.util.ImagePicker;

import java.io.File;

final class CropImageLoadRunnable implements Runnable {
    final WrongQuestionImageCropActivity activity;

    CropImageLoadRunnable(WrongQuestionImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Stays 0 if measuring fails, which skips the re-save step below.
        long fileSize = 0L;
        try {
            fileSize = FileUtils.getFileSize(new File(activity.imagePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Images of 1 MB or more are compressed first
        if (fileSize / 1048576L >= 1L) {
            // imagePath is replaced with the path of the re-saved bitmap, so the load below reads
            // that file. Example: 2097152 bytes / 1048576 = 2 re-saves; 1048575 bytes gives 0 and
            // keeps the original.
            activity.imagePath = ImagePicker.saveBitmap(ImagePicker.decodeImage(activity.imagePath));
        }
        try {
            Bitmap bitmap = ImagePicker.loadBitmap(activity.imagePath);
            Message message = new Message();
            message.what = 100;
            message.obj = bitmap;
            // If loading throws, no message is sent and the handler never gets a bitmap.
            activity.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
