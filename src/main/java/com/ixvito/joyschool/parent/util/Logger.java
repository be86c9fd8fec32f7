package com.ixvito.joyschool.parent.util;

import android.util.Log;

public final class Logger {

	/** Logs at debug level; a null message (e.g. an exception without one) is logged as "null". */
	public static void log(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}
}
