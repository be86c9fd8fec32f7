/*
 * Dialog button handler that dismisses the dialog and then runs
 * PhotoPicturesActivity.deleteSelectedPhotos on its activity, whichever button was pressed.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
   final PhotoPicturesActivity activity;

   ConfirmDialogListener(PhotoPicturesActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      PhotoPicturesActivity.deleteSelectedPhotos(activity);
   }
}
