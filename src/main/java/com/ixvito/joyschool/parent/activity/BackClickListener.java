/*
 * Handles the back control of the photo screen: in selection mode it leaves that mode, empties the
 * adapter's selection and hides the delete button, and otherwise it closes the screen.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
   final PhotoPicturesActivity activity;

   BackClickListener(PhotoPicturesActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if (activity.selectionMode) {
    	  PhotoPicturesActivity.clearSelectionMode(activity);
    	  activity.photoAdapter.selectedItems.clear();
    	  // The flag is passed after clearSelectionMode has run, so the adapter follows the value
    	  // that call leaves behind.
    	  activity.photoAdapter.setEditMode(activity.selectionMode);
    	  activity.deleteButton.setVisibility(View.GONE);
      } else {
         // While the progress wheel is visible, the screen stays open and allowBack is cleared
         // instead.
         if (activity.progressWheel.getVisibility() == View.VISIBLE) {
        	 activity.allowBack = false;
         } else {
        	 activity.finish();
         }
      }
   }
}
