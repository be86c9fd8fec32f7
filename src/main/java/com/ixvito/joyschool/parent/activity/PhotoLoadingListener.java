/*
 * Ties one pager page's image load to its spinner and to the viewer's save button. While an image
 * loads, the image view and save button are disabled. Completion hides the spinner and enables
 * both, while failure shows a short toast and hides only the spinner.
 */
package com.ixvito.joyschool.parent.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixvito.joyschool.parent.view.TouchImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class PhotoLoadingListener extends SimpleImageLoadingListener
{
	private final ProgressBar progressBar;
	private final TouchImageView imageView;
    final PhotoPagerAdapter adapter;
	PhotoLoadingListener(PhotoPagerAdapter adapter,ProgressBar progressBar,TouchImageView imageView)
	{
		this.adapter=adapter;
		this.progressBar=progressBar;
		this.imageView=imageView;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view)
	{
		progressBar.setVisibility(View.VISIBLE);
		imageView.setEnabled(false);
		// The save button is shared by all pages, so whichever load most recently started or
		// finished decides its state.
		adapter.activity.saveButton.setEnabled(false);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
		String message = null;
		Toast.makeText(adapter.activity, message, Toast.LENGTH_SHORT).show();
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		progressBar.setVisibility(View.GONE);
		imageView.setEnabled(true);
		adapter.activity.saveButton.setEnabled(true);
	}
}
