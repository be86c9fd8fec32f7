package com.ixvito.joyschool.parent.activity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Counts the jpeg and png files of a folder found by LocalImageScanner.
 */
final class ImageFileFilter implements FilenameFilter {
	final LocalImageScanner scanner;

	ImageFileFilter(LocalImageScanner scanner) {
		this.scanner = scanner;
	}

	static boolean isImage(String filename) {
		String name = filename.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
	}

	@Override
	public boolean accept(File dir, String filename) {
		return isImage(filename);
	}
}
