/*
 * Dialog button handler that only closes the dialog, whichever button was pressed, and does
 * nothing to the activity or its selection.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
   final PhotoPicturesActivity activity;

   DismissDialogListener2(PhotoPicturesActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
