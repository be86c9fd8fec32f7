/*
 * Receives upload messages on the thread that created the handler and updates the photo screen.
 * Message 100 updates the remaining count and the progress wheel. Message 2000 clears pending
 * paths, hides the wheel and count, reloads the list in mode 3 and broadcasts the album intent
 * with key set to true.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PhotoUploadHandler extends Handler {
   final PhotoPicturesActivity activity;

   PhotoUploadHandler(PhotoPicturesActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message msg) {
      switch (msg.what) {
         case 100:
        	// pendingCount is read from the activity when the message is handled, not carried in
        	// the message; arg1 is the wheel value.
        	activity.pictureCount.setText("剩余" + activity.pendingCount+"张");
        	activity.progressWheel.setProgress(msg.arg1);
            break;
         case 2000:
        	activity.pendingPaths.clear();
        	activity.progressWheel.setVisibility(View.GONE);
			activity.pictureCount.setVisibility(View.GONE);
	        PhotoPicturesActivity.startLoading(activity, 3);
	        activity.intent = new Intent("com.ixvito.joyschool.parent.BroadCast.Album");
			activity.intent.putExtra("key",true);
			activity.sendBroadcast(activity.intent);
      }
   }
}
