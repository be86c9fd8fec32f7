/*
 * Process-wide bitmap cache keyed by string, backed by a BitmapLruCache with a byte budget.
 */
package com.ixvito.joyschool.parent.easemod.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public final class ImageCache {
	private static ImageCache instance = null;
	private LruCache lruCache = null;

	private ImageCache() {
		// The budget is one eighth of the maximum heap: a 64 MB heap gives a cache of about 8 MB.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8L);
		lruCache = new BitmapLruCache(ImageCache.this, maxMemory);
	}

	/**
	 * Synchronized so that concurrent first calls create just one instance.
	 */
	public static synchronized ImageCache getInstance() {
		if (instance == null)
			instance = new ImageCache();
		return instance;
	}

	public final Bitmap getBitmap(String key) {
		return (Bitmap) lruCache.get(key);
	}

	public final Bitmap putBitmap(String key, Bitmap bitmap) {
		return (Bitmap) lruCache.put(key, bitmap);
	}
}
