// Stands in for the Easemob chat SDK (in-memory, no server): folders for chat images and voice,
// under the app's files dir once EMChat.init has run, else under java.io.tmpdir.
package com.easemob.util;

import android.content.Context;

import com.easemob.chat.EMChat;

import java.io.File;

public class PathUtil {
	private static final PathUtil instance = new PathUtil();

	public static PathUtil getInstance() {
		return instance;
	}

	public File getImagePath() {
		return dir("image");
	}

	public File getVoicePath() {
		return dir("voice");
	}

	private static File dir(String name) {
		Context context = EMChat.getInstance().getAppContext();
		File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
		File dir = new File(base, "chat" + File.separator + name);
		dir.mkdirs();
		return dir;
	}
}
