package com.ixvito.joyschool.parent;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvito.joyschool.parent.activity.LoginActivity;
import com.ixvito.joyschool.parent.activity.MainActivity;
import com.ixvito.joyschool.parent.api.ClassApi;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.ixvito.joyschool.parent.database.SchoolDatabaseHelper;
import com.ixvito.joyschool.parent.json.ClassJsonParser;
import com.ixvito.joyschool.stub.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: starts the school server stand-in in-process on a free port for each test and
 * points the app's server addresses at it (system property school.server); empties the app's tables.
 */
public abstract class AppTestSupport {
	// a slow (2-core, busy) machine may need far longer than usual
	private static final long TIMEOUT = 30000;
	protected SchoolServer server;

	@Before
	public void startServer() throws Exception {
		server = SchoolServer.start(0);
		System.setProperty("school.server", "http://127.0.0.1:" + server.port());
		// the app's database helper is a static singleton that outlives a test: start each test empty
		SchoolDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		SchoolDatabaseHelper.clearAllTables();
		// so are the home screen's static flags: a score screen of an earlier test must not make this
		// test's home screen drop its score marks (MainActivity.skipScoreUpdate)
		Field skipScoreUpdate = MainActivity.class.getDeclaredField("skipScoreUpdate");
		skipScoreUpdate.setAccessible(true);
		skipScoreUpdate.setBoolean(null, false);
	}

	/**
	 * Lets the app's background threads (the home screen's loads...) end first, 30 s at most, so
	 * that none of them reaches the next test's server with this test's session.
	 */
	@After
	public void stopServer() throws InterruptedException {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (appThreadBusy() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		server.stop();
	}

	/**
	 * Whether a thread other than this one runs the app's code, or has just been started and has
	 * not reached its task yet. Idle pool threads (AsyncTask's) don't count.
	 */
	private static boolean appThreadBusy() {
		for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
			if (entry.getKey() == Thread.currentThread()) {
				continue;
			}
			boolean starting = !entry.getKey().isDaemon();
			for (StackTraceElement frame : entry.getValue()) {
				if (frame.getClassName().startsWith("com.ixvito.joyschool.parent.")) {
					return true;
				}
				starting = starting && frame.getClassName().equals(Thread.class.getName());
			}
			if (starting) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs the main looper until the app's background threads are done. The app's screens share one
	 * preferences editor across threads (UserPreferences.editor), so two threads storing at once
	 * can lose one's values: a test lets the loads end before it stores something itself.
	 */
	public static void waitForBackgroundWork() {
		waitFor(() -> !appThreadBusy());
	}

	/** Runs the main looper (and waits for background tasks) until the condition holds, 30 s at most. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in " + TIMEOUT / 1000 + " s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Stores the class's members from the server, as the home screen's sync does. */
	public static void storeMembers(String phone, String token, int classId) throws Exception {
		String members = ClassApi.getClassMembers(RuntimeEnvironment.getApplication(), phone, token, classId);
		new MemberDao(RuntimeEnvironment.getApplication()).saveMembers(
				ClassJsonParser.parseUsers(new JSONObject(members).getJSONObject("data").getString("member")), classId);
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Types the account on a fresh login screen, agrees to the protocol and taps log in. */
	public static LoginActivity logIn(String phone, String password) {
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

	/** Starts an activity the way the app starts it: with the given intent, through its lifecycle. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}

	/** Starts the activity that the given one has just asked to start. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity started by " + from.getClass().getSimpleName());
		}
		return start(Start.launcherClass(intent), intent);
	}
}
