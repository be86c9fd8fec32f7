package com.ixvito.joyschool.parent.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileUtils {

	/** Opens a downloaded file in an app that views its type, known from the file's suffix. */
	public static void openFile(Context context, String path) {
		String suffix = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), type == null ? "*/*" : type);
		context.startActivity(intent);
	}

	/** Deletes everything inside the directory and keeps the directory. */
	public static void clearDirectory(String path) {
		File[] files = new File(path).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				clearDirectory(file.getPath());
			}
			file.delete();
		}
	}

	/** The file's length in bytes, 0 when it does not exist. */
	public static long getFileSize(File file) {
		return file.exists() ? file.length() : 0;
	}

	/** True when external storage is mounted for reading and writing. */
	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void makeDirs(String path) {
		new File(path).mkdirs();
	}

	/** A name from the current time to the millisecond, e.g. "20240307090501123". */
	public static String generateFileName() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
	}

	/** 512 gives "512B", 1536 "1.5KB", 3145728 "3.0MB". */
	public static String formatSize(long size) {
		DecimalFormat format = new DecimalFormat("0.0");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return format.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return format.format(size / (1024.0 * 1024)) + "MB";
		}
		return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	/** Closes c if it is not null; a failure to close is only printed. */
	public static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
