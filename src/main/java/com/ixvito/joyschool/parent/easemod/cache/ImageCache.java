package com.ixvito.joyschool.parent.easemod.cache;

import android.graphics.Bitmap;
import android.support.v4.c.f_2;

public final class ImageCache {
	private static ImageCache instance = null;
	private f_2 lruCache = null;

	private ImageCache() {
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8L);
		lruCache = new BitmapLruCache(ImageCache.this, maxMemory);
	}

	public static synchronized ImageCache getInstance() {
		if (instance == null)
			instance = new ImageCache();
		return instance;
	}

	public final Bitmap getBitmap(String key) {
		return (Bitmap) lruCache.a(key);
	}

	public final Bitmap putBitmap(String key, Bitmap bitmap) {
		return (Bitmap) lruCache.a(key, bitmap);
	}
}
