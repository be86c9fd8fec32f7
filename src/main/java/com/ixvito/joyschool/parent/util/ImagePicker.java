package com.ixvito.joyschool.parent.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Camera shots, and the decoding, scaling and saving of images before they are sent or kept.
 */
public final class ImagePicker {
	// Longest side, in pixels, that a large image is scaled down to before it is sent.
	private static final int MAX_SIDE = 1280;

	/**
	 * Opens the camera with request code 1, the shot going to a new file in the temp folder, and
	 * returns that file's path for the activity's onActivityResult.
	 */
	public static String takePhoto(Activity activity) {
		FileUtils.makeDirs(StoragePaths.tempDirectory);
		String path = StoragePaths.tempDirectory + FileUtils.generateFileName() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		activity.startActivityForResult(intent, 1);
		return path;
	}

	/** Decodes the image at path, sampled down by powers of two until its longest side fits MAX_SIDE. */
	public static Bitmap decodeImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** Decodes the image at path at full size. */
	public static Bitmap loadBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** Writes the bitmap as a JPEG (quality 80) to a new file in the temp folder; null if that fails. */
	public static String saveBitmap(Bitmap bitmap) {
		FileUtils.makeDirs(StoragePaths.tempDirectory);
		String path = StoragePaths.tempDirectory + FileUtils.generateFileName() + ".jpg";
		try {
			OutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			return path;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Copies an image file to path and adds it to the phone's gallery. */
	public static boolean saveImage(Context context, File file, String path) {
		try {
			new File(path).getParentFile().mkdirs();
			InputStream in = new FileInputStream(file);
			try {
				OutputStream out = new FileOutputStream(path);
				try {
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) > 0) {
						out.write(buffer, 0, count);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		scanFile(context, path);
		return true;
	}

	/** Writes the bitmap as a JPEG to path and adds it to the phone's gallery. */
	public static boolean saveImage(Context context, Bitmap bitmap, String path) {
		try {
			new File(path).getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		scanFile(context, path);
		return true;
	}

	private static void scanFile(Context context, String path) {
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
	}
}
