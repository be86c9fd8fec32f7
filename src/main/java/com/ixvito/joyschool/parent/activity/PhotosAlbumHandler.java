/*
 * Message handler for PhotosAlBumActivity. Message 100 redraws the album adapter through
 * refreshAdapter, and other message codes are ignored.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Handler;
import android.os.Message;

final class PhotosAlbumHandler extends Handler {
    final PhotosAlBumActivity activity;

    PhotosAlbumHandler(PhotosAlBumActivity photosAlBumActivity) {
        this.activity = photosAlBumActivity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            // Any what value other than 100 falls through to this return and does nothing.
            default:
                return;
            case 100:
                PhotosAlBumActivity.refreshAdapter(this.activity);
                return;
        }
    }
}
