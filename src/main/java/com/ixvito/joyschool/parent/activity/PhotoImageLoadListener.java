/*
 * Ties one pager page's spinner and TouchImageView to an image load. While the load runs, the
 * spinner is shown and the image view is disabled. On success, both are reset.
 */
package com.ixvito.joyschool.parent.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.ixvito.joyschool.parent.view.TouchImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PhotoImageLoadListener extends SimpleImageLoadingListener {
	
	final PhotoPagerAdapter2 pagerAdapter;
	private final ProgressBar progressBar;
	private final TouchImageView photoView;
	
	PhotoImageLoadListener(PhotoPagerAdapter2 adapter,ProgressBar spinner,TouchImageView imageView){
		pagerAdapter = adapter;
		progressBar = spinner;
		photoView   = imageView;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
		photoView.setEnabled(false);
	}
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Failure only hides the spinner; the image view keeps the disabled state set when loading
		// started.
		progressBar.setVisibility(View.GONE);
	}
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
		photoView.setEnabled(true);
	}
}
