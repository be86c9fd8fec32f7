// Stand-in for the sharing SDK's main-thread helper (cn.sharesdk.framework.utils.UIHandler): the
// message is posted to the main looper and handed to the callback there.
package cn.sharesdk.framework.utils;

import android.os.Handler;
import android.os.Looper;

public class UIHandler {
	public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
		return new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(what);
	}
}
