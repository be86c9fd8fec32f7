package com.ixvito.joyschool.parent;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixvito.joyschool.parent.database.SchoolDatabaseHelper;
import com.ixvito.joyschool.stub.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: starts the school server stand-in in-process on a free port for each test and
 * points the app's server addresses at it (system property school.server); empties the app's tables.
 */
public abstract class AppTestSupport {
	protected SchoolServer server;

	@Before
	public void startServer() throws Exception {
		server = SchoolServer.start(0);
		System.setProperty("school.server", "http://127.0.0.1:" + server.port());
		// the app's database helper is a static singleton that outlives a test: start each test empty
		SchoolDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		SchoolDatabaseHelper.clearAllTables();
	}

	/**
	 * Lets the app's background threads (the home screen's loads...) end first, 10 s at most, so
	 * that none of them reaches the next test's server with this test's session.
	 */
	@After
	public void stopServer() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement frame : thread.getStackTrace()) {
				if (thread != Thread.currentThread() && frame.getClassName().startsWith("com.ixvito.joyschool.parent.")) {
					thread.join(Math.max(1, end - System.currentTimeMillis()));
					break;
				}
			}
		}
		server.stop();
	}

	/** Runs the main looper (and waits for background tasks) until the condition holds, 10 s at most. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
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
