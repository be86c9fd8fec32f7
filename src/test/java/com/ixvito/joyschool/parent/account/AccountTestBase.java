package com.ixvito.joyschool.parent.account;

import android.app.Activity;
import android.content.Intent;

import com.ixvito.joyschool.parent.AppTestSupport;

import static org.robolectric.Shadows.shadowOf;

/** Steps on the account screens shared by the account tests. */
abstract class AccountTestBase extends AppTestSupport {
	static final String PARENT = "13800000000";
	static final String PARENT_PASSWORD = "123456";

	/** The class of the activity started next (the app's started activities are one queue), or null. */
	static String started(Activity activity) {
		Intent intent = shadowOf(activity).peekNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}
}
