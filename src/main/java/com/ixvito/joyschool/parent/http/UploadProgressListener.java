/*
 * Turns byte counts reported during an upload into percentage messages on a Handler, dividing by
 * HttpRequests.uploadTotal, which uploadFileWithProgress sets before the request starts.
 */
package com.ixvito.joyschool.parent.http;

import android.os.Handler;
import android.os.Message;

import com.ixvito.joyschool.parent.util.ProgressListener;

final class UploadProgressListener implements ProgressListener {
    private final Handler handler;

    UploadProgressListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void onProgress(long transferred) {
        Message m = new Message();
        m.what = 100;
        // For example, 2500 of 10000 bytes gives 0.25, so arg1 becomes 25.
        float perBit = (float) transferred
                / (float) HttpRequests.uploadTotal;
        float per = perBit * 100;

        m.arg1 = (int) per;
        handler.sendMessage(m);
    }
}
