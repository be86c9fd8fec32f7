/*
 * Drives two settings screens end to end under Robolectric. The first test opens the version
 * screen, accepts the newer version the check offers, and compares the file saved on external
 * storage with the bytes the test server serves for the same path. The second test takes the
 * traffic-counting service the app started at launch, runs it on a mobile network against the
 * shadowed per-uid byte counters, and checks that the deltas it stores in the user preferences
 * show on the traffic screen. Both tests reach settings through openSettings, which logs the
 * parent in first.
 */
package com.ixvito.joyschool.parent.settings;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.SettingActivity;
import com.ixvito.joyschool.parent.activity.TrafiicAnaActivity;
import com.ixvito.joyschool.parent.activity.VersionActivity;
import com.ixvito.joyschool.parent.service.TrafficCounterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A newer version offered and downloaded; the app's traffic counted and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VersionTrafficTest.UidTrafficStats.class)
public class VersionTrafficTest extends SettingsTestSupport {

	/** The kernel's byte counters of the app's uid, which the test sets. */
	@Implements(TrafficStats.class)
	public static class UidTrafficStats {
		/**
		 * Volatile so that the service sees the test thread's writes, since the tests only poll
		 * for its results with waitFor.
		 */
		static volatile long tx, rx;

		@Implementation
		protected static long getUidTxBytes(int uid) {
			return tx;
		}

		@Implementation
		protected static long getUidRxBytes(int uid) {
			return rx;
		}
	}

	@Test
	public void newerVersionIsOfferedAndDownloaded() throws Exception {
		// The download writes under external storage, so the card must read as mounted before the
		// offer is accepted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		VersionActivity version = (VersionActivity) open(openSettings(), R.id.setting_version);
		assertEquals("Version 1.0", ((TextView) version.findViewById(R.id.version)).getText().toString());
		ViewGroup screen = (ViewGroup) version.findViewById(R.id.version).getParent();
		// The button that starts the version check is the last child of the layout holding the
		// version text.
		screen.getChildAt(screen.getChildCount() - 1).performClick();
		// The check answers in the background, so this waits until the confirm dialog exists and
		// holds its message view.
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_message) != null);
		TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_message);
		assertTrue(message.getText().toString(), message.getText().toString().startsWith("New version: 2.0.0"));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive).performClick();
		byte[] apk;
		// Fetches the same file from the test server so there is a reference to compare the saved
		// copy against.
		try (InputStream in = new URL(server.url() + "/files/app.apk").openStream()) {
			apk = in.readAllBytes();
		}
		File saved = new File(Environment.getExternalStorageDirectory(), "joyschool/apk/joyschool_parent.apk");
		// The download is asynchronous, so this waits until the saved file reaches the full length
		// before comparing its bytes.
		waitFor(() -> saved.length() == apk.length);
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void trafficCountedByTheServiceShowsOnTheTrafficScreen() {
		Application app = RuntimeEnvironment.getApplication();
		// The app started the counting service on launch; this intent is reused to build it.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(TrafficCounterService.class.getName(), started.getComponent().getClassName());
		// the phone is on mobile data (Robolectric's network has no type name)
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(mobile);
		// These totals exist before the service starts, and the stored counts later equal only
		// what is added after that, e.g. 5000 + 3072 sent is stored as 3072.
		UidTrafficStats.tx = 5000;
		UidTrafficStats.rx = 9000;
		ServiceController<TrafficCounterService> service = Robolectric.buildService(TrafficCounterService.class, started)
				.create().startCommand(0, 1);
		try {
			UidTrafficStats.tx += 3072;
			UidTrafficStats.rx += 5120;
			waitFor(() -> prefs().getMobileTx() == 3072 && prefs().getMobileRx() == 5120);
			SettingActivity settings = openSettings();
			TrafiicAnaActivity traffic = (TrafiicAnaActivity) open(settings, R.id.setting_traffic);
			// 3072 bytes is shown as 3.0KB and 5120 bytes as 5.0KB; Wi-Fi stays at 0B because the
			// active network is mobile.
			assertEquals("Sent: 3.0KB", ((TextView) traffic.findViewById(R.id.traffic_mobile_tx)).getText().toString());
			assertEquals("Received: 5.0KB", ((TextView) traffic.findViewById(R.id.traffic_mobile_rx)).getText().toString());
			assertEquals("Sent: 0B", ((TextView) traffic.findViewById(R.id.traffic_wifi_tx)).getText().toString());
			// Received grows to 5120 + 1048576 = 1053696 bytes, which the screen shows as 1.0MB
			// once refreshed.
			UidTrafficStats.rx += 1024 * 1024;
			waitFor(() -> prefs().getMobileRx() == 5120 + 1024 * 1024);
			// The screen does not pick up new counts on its own; the title's right button reloads
			// them from the preferences.
			click(traffic, R.id.title_right);
			assertEquals("Received: 1.0MB", ((TextView) traffic.findViewById(R.id.traffic_mobile_rx)).getText().toString());
		} finally {
			// Destroyed in finally so that the counting service stops even when an assertion
			// fails.
			service.destroy();
		}
	}
}
