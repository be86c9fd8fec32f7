package com.ixvito.joyschool.parent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvito.joyschool.stub.SchoolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test): starts the school server stand-in (unless -Dschool.server names one), boots
 * the app in Robolectric from the manifest's launcher, twice, and for each start prints the texts of
 * the screen that the splash leads to and writes it as a PNG (target/start-1.png: the first run's help
 * pages; target/start-2.png: the next run's login screen). With -Dstart.phone and -Dstart.password it
 * then logs in on a login screen as a person would and shows the home screen (target/start-3.png).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		SchoolServer server = null;
		if (System.getProperty("school.server") == null) {
			server = SchoolServer.start(0);
			System.setProperty("school.server", "http://127.0.0.1:" + server.port());
		}
		Activity screen = null;
		for (int run = 1; run <= 2; run++) {
			screen = launch();
			show(screen, run);
		}
		String phone = System.getProperty("start.phone");
		if (phone != null) {
			Activity login = AppTestSupport.logIn(phone, System.getProperty("start.password", ""));
			if (shadowOf(login).peekNextStartedActivity() == null) {
				System.out.println("== login refused: " + ShadowToast.getTextOfLatestToast());
			} else {
				screen = AppTestSupport.next(login);
				ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
				show(screen, 3);
			}
		}
		if (server != null) {
			server.stop();
		}
	}

	static void show(Activity screen, int run) throws Exception {
		System.out.println("== start " + run + ": " + screen.getClass().getSimpleName());
		printTexts(screen.getWindow().getDecorView());
		File png = new File("target/start-" + run + ".png");
		draw(screen, png);
		System.out.println("== drawn to " + png.getPath());
	}

	/** Starts the launcher activity and follows the splash to the screen it opens. */
	static Activity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(launcherClass(launcher), launcher).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(launcherClass(next), next).setup().get();
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> launcherClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				System.out.println("  [" + view.getClass().getSimpleName() + "] " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}

	static void draw(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
