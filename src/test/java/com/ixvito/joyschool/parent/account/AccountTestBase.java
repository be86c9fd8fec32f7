package com.ixvito.joyschool.parent.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvito.joyschool.parent.AppTestSupport;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.LoginActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Steps on the account screens shared by the account tests. */
abstract class AccountTestBase extends AppTestSupport {
	static final String PARENT = "13800000000";
	static final String PARENT_PASSWORD = "123456";

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Types the account on a fresh login screen, agrees to the protocol and taps log in. */
	static LoginActivity logIn(String phone, String password) {
		ShadowToast.reset();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.e_mobile, phone);
		type(login, R.id.e_password, password);
		((CheckBox) login.findViewById(R.id.readProtocol)).setChecked(true);
		click(login, R.id.b_login);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
		return login;
	}

	/** The class of the activity started next (the app's started activities are one queue), or null. */
	static String started(Activity activity) {
		Intent intent = shadowOf(activity).peekNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}
}
