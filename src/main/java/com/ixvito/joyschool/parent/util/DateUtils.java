package com.ixvito.joyschool.parent.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as the server writes them ("yyyy-MM-dd HH:mm:ss") and the app's own version.
 */
public final class DateUtils {

	/** Today as "yyyy-MM-dd". */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** Now as "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * "2024-3-7 9:05" or "2024-03-07 09:05:00" both give "2024-03-07 09:05". Text that does not
	 * start with a date and time is returned as it is.
	 */
	public static String formatDateTime(String dateTime) {
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTime);
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
		} catch (ParseException e) {
			return dateTime;
		}
	}

	/**
	 * True while now is not after the expiry time: "yyyy-MM-dd HH:mm:ss", or "yyyy-MM-dd" for the
	 * whole of that day. A blank or unreadable expiry never expires.
	 */
	public static boolean isNotExpired(String expireDate) {
		if (StringUtils.isBlank(expireDate)) {
			return true;
		}
		try {
			Date expire = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(expireDate);
			return !new Date().after(expire);
		} catch (ParseException e) {
			try {
				Date day = new SimpleDateFormat("yyyy-MM-dd").parse(expireDate);
				return new Date().before(new Date(day.getTime() + 24L * 3600 * 1000));
			} catch (ParseException e2) {
				return true;
			}
		}
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
