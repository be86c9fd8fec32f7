/*
 * Click handler that finishes PhotosAlBumActivity, leaving its list and album cache as they are.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class PhotosAlbumCloseListener implements View.OnClickListener {
    final PhotosAlBumActivity activity;

    PhotosAlbumCloseListener(PhotosAlBumActivity photosAlBumActivity) {
        this.activity = photosAlBumActivity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
