package com.ixvito.joyschool.parent.settings;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.LoginActivity;
import com.ixvito.joyschool.parent.activity.LoginBindWeixinActivity;
import com.ixvito.joyschool.parent.activity.MainActivity;
import com.ixvito.joyschool.parent.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A Weixin user binds the account once, and from then on logs in with Weixin alone. */
@RunWith(RobolectricTestRunner.class)
public class WeixinTest extends SettingsTestSupport {

	/** Taps the Weixin button; Weixin (not rebuilt) answers the app's WXEntryActivity with a code. */
	private static LoginActivity signInWithWeixin(String code) {
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
		((CheckBox) login.get().findViewById(R.id.readProtocol)).setChecked(true);
		login.get().loginWeixin(null);
		login.pause();
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("code", code)).setup().get();
		assertTrue(entry.isFinishing());
		login.resume();
		waitFor(() -> shadowOf(login.get()).peekNextStartedActivity() != null);
		return login.get();
	}

	private static String started(LoginActivity login) {
		return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void boundWeixinUserLogsIn() {
		LoginActivity login = signInWithWeixin("wx-code-1");
		// not bound yet: the account to bind is asked for
		Intent bindIntent = shadowOf(login).getNextStartedActivity();
		assertEquals(LoginBindWeixinActivity.class.getName(), bindIntent.getComponent().getClassName());
		LoginBindWeixinActivity bind = Robolectric.buildActivity(LoginBindWeixinActivity.class, bindIntent).setup().get();
		type(bind, R.id.e_mobile, PARENT);
		ShadowToast.reset();
		bind.bindWeixin(null);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(bind.isFinishing());
		shadowOf(login).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), started(login));

		// logged out, and the app started again: the next Weixin sign-in logs the bound account in at once
		prefs().clearLoginInfo();
		LoginActivity.userInfo = null;
		assertEquals(MainActivity.class.getName(), started(signInWithWeixin("wx-code-1")));
		assertEquals(PARENT, prefs().getMobile());
	}
}
