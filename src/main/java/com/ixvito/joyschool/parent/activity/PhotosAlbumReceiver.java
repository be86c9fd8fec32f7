/*
 * Broadcast receiver that reloads the album list with loadAlbums(3, 0, 0) when the intent's
 * boolean extra named key is true.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PhotosAlbumReceiver extends BroadcastReceiver {
    final PhotosAlBumActivity activity;

    private PhotosAlbumReceiver(PhotosAlBumActivity photosAlBumActivity) {
        this.activity = photosAlBumActivity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    PhotosAlbumReceiver(PhotosAlBumActivity photosAlBumActivity, byte marker) {
        this(photosAlBumActivity);
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent.getExtras().getBoolean("key")) {
            activity.loadAlbums(3, 0, 0);
        }
    }
}
