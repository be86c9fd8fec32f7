/*
 * LRU cache for bitmaps that charges each entry its pixel size in bytes, so the maxMemory limit is
 * a byte budget.
 */
package com.ixvito.joyschool.parent.easemod.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache {
	final ImageCache owner;

	BitmapLruCache(ImageCache imageCache, int maxMemory) {
		super(maxMemory);
		owner = imageCache;
	}

	// size of an entry in bytes
	@Override
	protected final int sizeOf(Object key, Object value) {
		Bitmap bitmap = (Bitmap) value;
		// Row bytes times height is the bitmap's pixel buffer size: for example, 100 rows of 400
		// bytes cost 40000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
