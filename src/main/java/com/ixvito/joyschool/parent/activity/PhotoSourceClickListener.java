/*
 * Handles the two choices of the photo source popup. It closes the popup, then either starts a
 * camera capture through ImagePicker.takePhoto and keeps the returned path in pendingImagePath, or
 * opens LocalImageActivity for a result.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.util.ImagePicker;

final class PhotoSourceClickListener implements View.OnClickListener {
   final PhotoPicturesActivity activity;

   PhotoSourceClickListener(PhotoPicturesActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.optionMenu.dismiss();
      switch (view.getId()) {
         case R.id.btn_one:
            activity.pendingImagePath = ImagePicker.takePhoto(this.activity);
            break;
         case R.id.btn_two:
        	activity.intent = new Intent(this.activity,LocalImageActivity.class);
			activity.intent.putExtra("TAG", 0);
        	// The result returns to PhotoPicturesActivity under request code 12; the TAG extra is
        	// set to 0 for LocalImageActivity.
        	this.activity.startActivityForResult(activity.intent, 12);
            break;
      }
   }
}
