/*
 * Builds a thumbnail path by putting "th" before the source file name, inside the chat library's
 * image directory; "/a/b/c.jpg" gives image dir + "/thc.jpg".
 */
package com.ixvito.joyschool.parent.easemod.cache;

import com.easemob.util.PathUtil;

public final class ImagePathUtil {
	public static String getThumbnailPath(String path) {
		String imageName = path.substring(path.lastIndexOf("/") + 1, path.length());
		String thumbPath = PathUtil.getInstance().getImagePath() + "/th" + imageName;
		return thumbPath;
	}
}
