/*
 * Opens the take-photo or local-album popup at the bottom of the main view on each click. Each
 * click creates a new AvatarPopupWindow and stores it in optionMenu, the field
 * PhotoSourceClickListener dismisses.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.Gravity;
import android.view.View;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.view.AvatarPopupWindow;

final class ShowPopupClickListener implements View.OnClickListener {
   final PhotoPicturesActivity activity;

   ShowPopupClickListener(PhotoPicturesActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
	  // Resets pendingCount and re-enables allowBack before a new pick starts; BackClickListener
	  // clears allowBack while the progress wheel is showing.
	  activity.pendingCount = 0;
      activity.allowBack = true;
      // Only two choices are offered (the third is null). Clicks go to activity.uploadMenuListener.
      activity.optionMenu = new AvatarPopupWindow(activity,
    		  activity.uploadMenuListener,
    		  activity.getString(R.string.take_photo),
    		  activity.getString(R.string.local_album),
              null);
      // 相册 拍摄
      activity.optionMenu.showAtLocation(
    		  (View) activity.findViewById(R.id.main),
    		  Gravity.BOTTOM, 0, 0);
   }
}
