/*
 * Covers the login screen in three tests. A successful login stores the mobile, access token and
 * chat user, and opens the home screen. The client-side checks answer with a toast and start no
 * request. A wrong password is refused by the server and leaves no token.
 */
package com.ixvito.joyschool.parent.account;

import android.content.Intent;
import android.widget.CheckBox;

import com.easemob.chat.EMChatManager;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.LoginActivity;
import com.ixvito.joyschool.parent.activity.MainActivity;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.util.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in with phone and password; the checks made before any request; a refused login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestBase {

	@Test
	public void logInStoresTheSessionAndOpensMain() {
		// logIn ticks the protocol box and waits until an activity is queued or a toast appears.
		LoginActivity login = logIn(PARENT, PARENT_PASSWORD);
		assertEquals(MainActivity.class.getName(), started(login));
		assertTrue(login.isFinishing());
		UserPreferences prefs = HmApplication.getInstance().getUserPreferences();
		assertEquals(PARENT, prefs.getMobile());
		assertTrue(prefs.getAccessToken().length() > 0);
		// Login also signs the stored chat user into the chat library as its current user.
		assertEquals(prefs.getEmcUser(), EMChatManager.getInstance().getCurrentUser());
	}

	@Test
	public void checksShowAToastAndSendNothing() {
		LoginActivity login = start(LoginActivity.class, new Intent());
		// Each row holds the phone, the password and the expected toast's string id. The rows run
		// in the order the checks fire: empty phone, seven-digit phone, blank password of one
		// space, five-character password, and finally valid fields with the protocol unticked.
		Object[][] cases = { { "", "123456", R.string.mobile_not_null }, { "1380000", "123456", R.string.mobile_illegal },
				{ PARENT, " ", R.string.login_password_not_null }, { PARENT, "12345", R.string.login_password_less_six },
				{ PARENT, "123456", R.string.login_check_protocol } };
		((CheckBox) login.findViewById(R.id.readProtocol)).setChecked(false);
		// Toasts are asserted right after each click with no waitFor, so every check here answers
		// on the main thread.
		for (int i = 0; i < cases.length; i++) {
			type(login, R.id.e_mobile, (String) cases[i][0]);
			type(login, R.id.e_password, (String) cases[i][1]);
			click(login, R.id.b_login);
			assertEquals(login.getString((Integer) cases[i][2]), ShadowToast.getTextOfLatestToast());
		}
		// No loading dialog was shown, so no request went out.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(started(login));
	}

	@Test
	public void wrongPasswordIsRefused() {
		LoginActivity login = logIn(PARENT, "654321");
		assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
		assertNull(started(login));
		// A refused login stores no access token.
		assertNull(HmApplication.getInstance().getUserPreferences().getAccessToken());
	}
}
