/*
 * Shows a toast with the given text in the centre of the screen, either short or long.
 */
package com.ixvito.joyschool.parent.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 安卓提示框
 */
public final class ToastUtil {
	/**
	 * 短显示
	 */
	public static void showShortToast(Context context, String message) {
		// 0 and 1 are the values of Toast.LENGTH_SHORT and Toast.LENGTH_LONG.
		Toast toast = Toast.makeText(context, message, 0);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 长时显示
	 */
	public static void showLongToast(Context context, String message) {
		Toast toast = Toast.makeText(context, message, 1);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
