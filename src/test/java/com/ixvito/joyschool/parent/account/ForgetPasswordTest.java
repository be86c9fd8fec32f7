/*
 * Walks the forgot-password flow through four screens: the login screen, phone plus picture code,
 * the SMS code, and the new password. Background requests are awaited with waitFor on the
 * started-activity queue or on a dialog. The server's current SMS code is read from it directly.
 * At the end, both the new and the old password are tried through logIn.
 */
package com.ixvito.joyschool.parent.account;

import android.app.Dialog;
import android.content.Intent;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.AuthCodeActivity;
import com.ixvito.joyschool.parent.activity.ForgetPasswordActivity;
import com.ixvito.joyschool.parent.activity.LoginActivity;
import com.ixvito.joyschool.parent.activity.MainActivity;
import com.ixvito.joyschool.parent.activity.ResetPasswordActivity;
import com.ixvito.joyschool.parent.app.HmApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Forgot password: phone and picture code, the SMS code (read from the server, sent again
 * once), a new password; then the new password logs in and the old one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest extends AccountTestBase {

	@Test
	public void passwordIsResetWithTheSmsCode() {
		LoginActivity login = start(LoginActivity.class, new Intent());
		click(login, R.id.t_forget);
		ForgetPasswordActivity forget = (ForgetPasswordActivity) next(login);
		type(forget, R.id.e_mobile, PARENT);
		// The picture code is the screen's own private codeDigits joined into one string, so the
		// test types exactly what the screen generated.
		type(forget, R.id.e_auth_code, String.join("", (String[]) ReflectionHelpers.getField(forget, "codeDigits")));
		click(forget, R.id.btn_next);
		// The phone and code check runs in the background; the next screen shows up in the queue
		// only once it succeeds.
		waitFor(() -> started(forget) != null);
		AuthCodeActivity authCode = (AuthCodeActivity) next(forget);

		// Keeps the first SMS code so the resend can be shown to replace it.
		String first = server.captcha(PARENT);
		click(authCode, R.id.send_again);
		// send_again first asks for confirmation; its positive button starts the resend.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive).performClick();
		// After confirming, the latest dialog is the loading one; waiting for it to close waits
		// for the resend request.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		assertNotEquals(first, server.captcha(PARENT));
		type(authCode, R.id.e_auth_code, server.captcha(PARENT));
		click(authCode, R.id.btn_submit);
		waitFor(() -> started(authCode) != null);
		((Timer) ReflectionHelpers.getField(authCode, "countdownTimer")).cancel();
		ResetPasswordActivity reset = (ResetPasswordActivity) next(authCode);
		type(reset, R.id.e_password, "fresh789");
		type(reset, R.id.e_confirm_password, "fresh789");
		click(reset, R.id.title_right);
		waitFor(reset::isFinishing);
		// The reset screen finishes with result code 2 when the server accepts the new password.
		assertEquals(2, shadowOf(reset).getResultCode());

		assertEquals(MainActivity.class.getName(), started(logIn(PARENT, "fresh789")));
		// Drops the session stored by the successful login before trying the old password.
		HmApplication.getInstance().getUserPreferences().clearLoginInfo();
		// No screen is queued, so the old password no longer logs in.
		assertNull(started(logIn(PARENT, PARENT_PASSWORD)));
		assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
	}
}
