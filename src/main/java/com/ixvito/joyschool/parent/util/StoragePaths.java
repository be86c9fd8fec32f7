package com.ixvito.joyschool.parent.util;

import android.os.Environment;

/**
 * The app's folders on external storage; each ends with "/" so a file name can follow.
 */
public final class StoragePaths {
	private static final String BASE = Environment.getExternalStorageDirectory().getPath() + "/joyschool/parent/";
	// Downloaded attachments; an attachment already here is opened without downloading again.
	public static final String DOWNLOAD_DIR = BASE + "download/";
	// Photos the user saves from the class album.
	public static final String imageDirectory = BASE + "image/";
	// Camera shots and scaled-down copies of large images before they are sent.
	public static final String tempDirectory = BASE + "temp/";
}
