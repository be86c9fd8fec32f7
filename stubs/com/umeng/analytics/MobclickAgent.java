// Stand-in for the usage-statistics SDK (com.umeng.analytics.MobclickAgent): page and session
// calls are accepted and nothing is sent; it only notes the page being shown.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	private static String page;

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String name) {
		page = name;
	}

	public static void onPageEnd(String name) {
		if (name != null && name.equals(page)) {
			page = null;
		}
	}
}
