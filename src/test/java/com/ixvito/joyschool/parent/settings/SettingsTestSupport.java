package com.ixvito.joyschool.parent.settings;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvito.joyschool.parent.AppTestSupport;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.LoginActivity;
import com.ixvito.joyschool.parent.activity.MainActivity;
import com.ixvito.joyschool.parent.activity.SettingActivity;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.util.UserPreferences;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the settings tests: log in, open settings from the home screen's avatar. */
abstract class SettingsTestSupport extends AppTestSupport {
	static final String PARENT = "13800000000";
	ActivityController<MainActivity> home;

	/** Forgets a Weixin sign-in left by a test (LoginActivity keeps it in static fields). */
	@After
	public void forgetWeixin() {
		LoginActivity.userInfo = null;
		LoginActivity.weixinLoginPending = false;
	}

	static UserPreferences prefs() {
		return HmApplication.getInstance().getUserPreferences();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Logs in on a fresh login screen; returns it once it has opened a screen or shown a toast. */
	static LoginActivity logIn(String phone, String password) {
		ShadowToast.reset();
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.e_mobile, phone);
		type(login, R.id.e_password, password);
		((CheckBox) login.findViewById(R.id.readProtocol)).setChecked(true);
		click(login, R.id.b_login);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
		return login;
	}

	/** Logs the parent in, starts the home screen, lets its load end and taps its avatar. */
	SettingActivity openSettings() {
		LoginActivity login = logIn(PARENT, "123456");
		home = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
		waitForBackgroundWork();
		click(home.get(), R.id.im_avater);
		return (SettingActivity) next(home.get());
	}

	/** Taps a row of the settings screen and starts the screen it opens. */
	static Activity open(SettingActivity settings, int row) {
		click(settings, row);
		return next(settings);
	}
}
