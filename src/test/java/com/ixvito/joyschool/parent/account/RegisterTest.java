/*
 * Registers a new phone from the login screen and hands the register screen's result back to the
 * login screen, which then logs in with it. Registering the same phone again is refused by the
 * server with a toast. A separate test checks that the password field drops Chinese characters as
 * they are typed.
 */
package com.ixvito.joyschool.parent.account;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.LoginActivity;
import com.ixvito.joyschool.parent.activity.MainActivity;
import com.ixvito.joyschool.parent.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register from the login screen; the new account then logs in, a taken phone is refused. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTestBase {

	@Test
	public void registeredAccountLogsIn() {
		LoginActivity login = start(LoginActivity.class, new Intent());
		click(login, R.id.t_register);
		// The register screen is started for a result; its request intent is kept so the result
		// can be delivered to the login screen later. Clearing the queue makes started(login) see
		// only the home screen afterwards.
		ShadowActivity.IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
		shadowOf(login).clearNextStartedActivities();
		RegisterActivity register = start(RegisterActivity.class, toRegister.intent);
		type(register, R.id.et_username, "13700000007");
		type(register, R.id.et_password, "secret7");
		// Calls the register button's handler directly, with a null View.
		register.register(null);
		waitFor(register::isFinishing);
		// Result code 12 marks a successful registration.
		assertEquals(12, shadowOf(register).getResultCode());

		// Once the result is delivered, the login screen shows the new phone with the protocol
		// ticked, and logging in succeeds without the test typing anything more.
		shadowOf(login).receiveResult(toRegister.intent, 12, shadowOf(register).getResultIntent());
		assertEquals("13700000007", ((EditText) login.findViewById(R.id.e_mobile)).getText().toString());
		assertTrue(((CheckBox) login.findViewById(R.id.readProtocol)).isChecked());
		click(login, R.id.b_login);
		waitFor(() -> started(login) != null);
		assertEquals(MainActivity.class.getName(), started(login));

		// A fresh register screen, not started from the login screen, reusing the phone just
		// registered.
		RegisterActivity again = start(RegisterActivity.class, new Intent());
		type(again, R.id.et_username, "13700000007");
		type(again, R.id.et_password, "other77");
		again.register(null);
		waitFor(() -> "This phone number is already registered".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void chineseInThePasswordIsDropped() {
		RegisterActivity register = start(RegisterActivity.class, new Intent());
		type(register, R.id.et_password, "se中cr文et");
		// The characters 中 and 文 are filtered out of the input, leaving only the Latin letters.
		assertEquals("secret", ((EditText) register.findViewById(R.id.et_password)).getText().toString());
	}
}
