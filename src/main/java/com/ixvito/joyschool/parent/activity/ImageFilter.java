package com.ixvito.joyschool.parent.activity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Keeps the jpeg and png files of the folder picked on the local image screen.
 */
final class ImageFilter implements FilenameFilter {
	final LocalImageActivity activity;

	ImageFilter(LocalImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return ImageFileFilter.isImage(filename);
	}
}
