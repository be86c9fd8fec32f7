/*
 * Receives the scanner's completion message and, whatever its what value, dismisses the loading
 * dialog and shows the scanned images on the handler's thread.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 选择本地图片Handler.
 */
class LocalImageHandler extends Handler {

    final LocalImageActivity activity;

    public LocalImageHandler(LocalImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loadingDialog.dismiss();
        activity.showScannedImages();
    }

}
