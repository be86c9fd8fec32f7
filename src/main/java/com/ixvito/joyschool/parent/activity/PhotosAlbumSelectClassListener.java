/*
 * Click handler that opens SelectClassActivity with the string photo under the extra named key. It
 * uses startActivity, so no result returns to this screen through onActivityResult.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

final class PhotosAlbumSelectClassListener implements android.view.View.OnClickListener {
    final PhotosAlBumActivity activity;

    PhotosAlbumSelectClassListener(PhotosAlBumActivity photosAlBumActivity) {
        this.activity = photosAlBumActivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, SelectClassActivity.class);
        intent.putExtra("key", "photo");
        this.activity.startActivity(intent);
    }
}
