/*
 * Loads a chat image thumbnail off the UI thread, then shows it on the UI thread. It caches the
 * bitmap under the thumbnail path and makes the view open the full image through an
 * ImageClickListener that reads this task's fields. If nothing can be decoded and the message
 * status is FAIL, it starts a MessageFetchRunnable on a new thread, but only when a network is
 * available.
 */
package com.ixvito.joyschool.parent.easemod.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.util.ImageUtils;

import java.io.File;

public final class ChatImageLoadTask extends AsyncTask<Object, Void, Object> {
	private ImageView imageView = null;
	String localFullSizePath = null;
	String thumbnailPath = null;
	String remotePath = null;
	EMMessage.ChatType chatType;
	EMMessage message = null;
	Activity activity;

	@Override
	protected final Object doInBackground(Object... params) {
		// execute must get exactly seven arguments in this order: thumbnail path, local full-size
		// path, remote path, chat type, ImageView, Activity, message.
		thumbnailPath = (String) params[0];
		localFullSizePath = (String) params[1];
		remotePath = (String) params[2];
		chatType = (EMMessage.ChatType) params[3];
		imageView = (ImageView) params[4];
		activity = (Activity) params[5];
		message = (EMMessage) params[6];

		File localFileDirectory = new File(thumbnailPath);
		Bitmap bitmap = null;

		if (localFileDirectory.exists()) {
			// The image is decoded scaled to fit 160 by 160.
			bitmap = ImageUtils.decodeScaleImage(thumbnailPath, 160, 160);
		} else {
			// a sent image without a thumbnail falls back to the local original
			if (message.direct == EMMessage.Direct.SEND) {
				bitmap = ImageUtils.decodeScaleImage(localFullSizePath, 160, 160);
			}
		}
		// The result is null for a received message with no thumbnail file, which sends
		// onPostExecute to the failure branch.
		return bitmap;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;

		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			// The cache key is the thumbnail path, which is also set as the view's tag below.
			com.ixvito.joyschool.parent.easemod.cache.ImageCache.getInstance()
					.putBitmap(thumbnailPath, bitmap);
			imageView.setClickable(true);
			imageView.setTag(thumbnailPath);
			imageView.setOnClickListener(new ImageClickListener(this));
		} else {
			if (message.status == EMMessage.Status.FAIL) {
				Context context = activity;
				if (context != null) {
					boolean network_available = false;
					ConnectivityManager connectivity = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					// getActiveNetworkInfo returns null when there is no active network, which
					// leaves network_available false.
					NetworkInfo info = connectivity.getActiveNetworkInfo();
					if (info != null) {
						network_available = info.isAvailable();
					}
					// retry fetching the failed message in the background
					if (network_available) {
						new Thread(new MessageFetchRunnable(this)).start();
					}
				}
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
