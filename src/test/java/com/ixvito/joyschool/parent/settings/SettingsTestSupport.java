package com.ixvito.joyschool.parent.settings;

import android.app.Activity;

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
