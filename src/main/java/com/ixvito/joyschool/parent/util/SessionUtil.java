package com.ixvito.joyschool.parent.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.LoginActivity;

/**
 * What the screens do when the server refuses the session (return codes 125 and 121) or the
 * chosen class (130), and a dp to pixel helper.
 */
public final class SessionUtil {

	/**
	 * Forgets the stored password and token, so LoginActivity does not log in by itself, and sends
	 * the user to LoginActivity on a fresh task.
	 */
	public static void handleSessionExpired(Context context, UserPreferences prefs) {
		prefs.clearLoginInfo();
		ToastUtil.showShortToast(context, context.getString(R.string.session_expired));
		Intent intent = new Intent(context, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	// The same routine under the other names the screens call it by.
	public static void handleExpired(Context context, UserPreferences prefs) { handleSessionExpired(context, prefs); }
	public static void handleInvalidSession(Context context, UserPreferences prefs) { handleSessionExpired(context, prefs); }
	public static void handleSessionInvalid(Context context, UserPreferences prefs) { handleSessionExpired(context, prefs); }
	public static void handleRelogin(Context context, UserPreferences prefs) { handleSessionExpired(context, prefs); }
	public static void relogin(Context context, UserPreferences prefs) { handleSessionExpired(context, prefs); }
	// MainHandler's message 110: a background request of the home screen was refused.
	public static void checkLoginState(Context context, UserPreferences prefs) { handleSessionExpired(context, prefs); }

	/** Forgets the chosen class, as after quitting it, when the server no longer has it. */
	public static void clearSession(UserPreferences prefs) {
		prefs.setClassId(0);
		prefs.setClassName("");
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
