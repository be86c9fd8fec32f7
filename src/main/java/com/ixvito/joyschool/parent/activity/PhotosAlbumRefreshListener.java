/*
 * Connects the pull-to-refresh layout to PhotosAlBumActivity. A pull calls loadAlbums with 1 and a
 * load-more with 2, both passing zero for the other arguments.
 */
package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.OnRefreshListener;

final class PhotosAlbumRefreshListener implements OnRefreshListener {
    final PhotosAlBumActivity activity;

    PhotosAlbumRefreshListener(PhotosAlBumActivity photosAlBumActivity) {
        this.activity = photosAlBumActivity;
    }

    public final void onRefresh() {
        this.activity.loadAlbums(1, 0, 0);
    }

    public final void onLoadMore() {
        this.activity.loadAlbums(2, 0, 0);
    }
}
