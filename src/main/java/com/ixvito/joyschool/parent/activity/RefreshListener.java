/*
 * Connects the pull-to-refresh list to PhotoPicturesActivity.startLoading: a refresh reloads with
 * mode 1, and a load-more request asks for mode 2.
 */
package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.OnRefreshListener;

final class RefreshListener implements OnRefreshListener {
   final PhotoPicturesActivity activity;

   RefreshListener(PhotoPicturesActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onRefresh() {
      PhotoPicturesActivity.startLoading(activity, 1);
   }

   @Override
   public final void onLoadMore() {
      PhotoPicturesActivity.startLoading(activity, 2);
   }
}
