/*
 * Confirm handler of the album delete dialog: it queues the id of the album at position in
 * albumIds and starts the delete through loadAlbums.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

import com.ixvito.joyschool.parent.model.AlbumEntity;

final class DeletePhotoConfirmListener implements android.content.DialogInterface.OnClickListener {
    final PhotosAlBumActivity activity;
    private final int position;

    DeletePhotoConfirmListener(PhotosAlBumActivity photosAlBumActivity, int position) {
        activity = photosAlBumActivity;
        this.position = position;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The id goes into albumIds first because AlbumLoadTask's delete request sends that list
        // and clears it on success.
        activity.albumIds.add(((AlbumEntity) activity.albums.get(position)).id);
        this.activity.loadAlbums(0, position, 1);
    }
}
