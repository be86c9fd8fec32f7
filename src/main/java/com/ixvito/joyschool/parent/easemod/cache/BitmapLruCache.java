package com.ixvito.joyschool.parent.easemod.cache;

import android.graphics.Bitmap;
import android.support.v4.c.f_2;

final class BitmapLruCache extends f_2 {
	final ImageCache owner;

	BitmapLruCache(ImageCache imageCache, int maxMemory) {
		super(maxMemory);
		owner = imageCache;
	}

	// size of an entry in bytes
	@Override
	protected final int b(Object value) {
		Bitmap bitmap = (Bitmap) value;
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
