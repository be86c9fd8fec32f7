package com.ixvito.joyschool.parent.eval;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TabHost;

import com.ixvito.joyschool.parent.AppTestSupport;
import com.ixvito.joyschool.parent.activity.EvaActivity;
import com.ixvito.joyschool.parent.api.ClassApi;
import com.ixvito.joyschool.parent.api.UserApi;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.database.ClassDao;
import com.ixvito.joyschool.parent.database.SchoolDatabaseHelper;
import com.ixvito.joyschool.parent.json.ClassJsonParser;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Signs a parent in at the server (as LoginTask keeps the session) and opens the evaluation tabs. */
abstract class EvalTestSupport extends AppTestSupport {
	static final String PARENT = "13800000000";
	Application app;

	@Before
	public void logIn() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// a push left open by an earlier test would route the screens; the database helper is a
		// static one, so rows of earlier tests are cleared as a logout does
		HmApplication.isFromPush = false;
		SchoolDatabaseHelper.getInstance(app);
		SchoolDatabaseHelper.clearAllTables();
		logIn(PARENT);
	}

	void logIn(String phone) throws Exception {
		JSONObject auth = new JSONObject(UserApi.authorize(app, phone, "123456", false)).getJSONObject("data");
		JSONObject token = new JSONObject(UserApi.getAccessToken(app, phone, auth.getString("auth_code")))
				.getJSONObject("data");
		HmApplication.getInstance().getUserPreferences().saveLoginInfo(phone, "123456", token.getString("access_token"));
		HmApplication.getInstance().getUserPreferences().setClassId(101);
		// the class list, as the home screen's load stores it
		String classes = ClassApi.getClassList(app, phone, token.getString("access_token"));
		new ClassDao(app).replaceAll(ClassJsonParser.parseClasses(new JSONObject(classes).getJSONObject("data").getString("class")));
	}

	/**
	 * Robolectric's TabHost keeps each tab's intent but launches no child activity: the tab's page is
	 * started here from the intent the EvaActivity gave that tab.
	 */
	static Activity tab(EvaActivity eva, int button) {
		eva.findViewById(button).performClick();
		TabHost host = eva.getTabHost();
		Intent intent = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
		return start(launcher(intent), intent);
	}

	/** Hands the result the finished activity set back to the one that started it. */
	static void returnResult(Activity caller, Activity finished) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> launcher(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
