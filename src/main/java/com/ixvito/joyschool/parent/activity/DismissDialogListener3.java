/*
 * Dialog button handler for PhotosAlBumActivity that only dismisses its dialog, so no album is
 * queued or removed.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

final class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final PhotosAlBumActivity activity;

    DismissDialogListener3(PhotosAlBumActivity photosAlBumActivity) {
        this.activity = photosAlBumActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
