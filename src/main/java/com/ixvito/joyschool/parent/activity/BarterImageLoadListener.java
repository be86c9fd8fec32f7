/*
 * Keeps a pager image untappable while Universal Image Loader fetches it, by toggling the enabled
 * state of the ImageView the listener was built for.
 */
package com.ixvito.joyschool.parent.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class BarterImageLoadListener extends SimpleImageLoadingListener {
    final BarterImagePagerAdapter adapter;
    /**
     * This is the same ImageView that carries the BarterImageClickListener. Android delivers no
     * clicks to a disabled view, so after a failed load the picture cannot open the full-size
     * viewer.
     */
    private final ImageView imageView;

    BarterImageLoadListener(BarterImagePagerAdapter adapter, ImageView imageView) {
        super();
        this.adapter = adapter;
        this.imageView = imageView;
    }
    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        // The image view is disabled in onLoadingStarted and enabled again only in
        // onLoadingComplete; onLoadingFailed leaves it as it is.
        imageView.setEnabled(false);
    }
    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
    
    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        imageView.setEnabled(true);
    }
}
