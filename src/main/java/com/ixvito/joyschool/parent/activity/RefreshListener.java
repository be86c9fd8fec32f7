package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.f_2;

/**
 * Forwards the two callbacks to PhotoPicturesActivity.refresh with modes 1 and 2.
 */
final class RefreshListener implements f_2 {
   final PhotoPicturesActivity activity;

   RefreshListener(PhotoPicturesActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void a() {
      PhotoPicturesActivity.startLoading(activity, 1);
   }

   @Override
   public final void b() {
      PhotoPicturesActivity.startLoading(activity, 2);
   }
}
