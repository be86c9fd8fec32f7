/*
 * Drives the class settings screen against the server and the app's local database. A helper opens
 * settings and waits until the background load has stored class 103 and the load thread has ended.
 * The tests then open the class info and invitation screens, or quit the class. For a quit, rows
 * are planted in every class table for two classes, so that rows() can show that only the quitted
 * class lost its rows. The server's class list shows whether a quit request was sent.
 */
package com.ixvito.joyschool.parent.classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.ClassSettingActivity;
import com.ixvito.joyschool.parent.activity.InvitationParentActivity;
import com.ixvito.joyschool.parent.database.ClassDao;
import com.ixvito.joyschool.parent.database.SchoolDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class settings: the class info with its code and region, the invitation, and quitting. */
@RunWith(RobolectricTestRunner.class)
public class ClassSettingTest extends ClassTestSupport {
	/** The local tables that hold rows of a class, each with its class column. */
	private static final String[][] TABLES = { { "ixvito_Message_Tag", "class_id" },
			{ "ixvito_barter", "barter_class_id" }, { "ixvito_score", "score_class_id" },
			{ "ixvito_homework", "homework_class_id" }, { "ixvito_leave", "leave_class_id" },
			{ "ixvito_album", "album_class_id" }, { "ixvito_notice_sm", "notice_class_id" } };
	/**
	 * The shared helper's database, emptied before each test by the support class; it is used to
	 * plant rows and to count them.
	 */
	private final SQLiteDatabase db = SchoolDatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
			.getWritableDatabase();

	/**
	 * Counts the rows of one class over every table in TABLES. With one row planted per table it
	 * gives TABLES.length, seven, and zero once they are deleted.
	 */
	private long rows(int classId) {
		long n = 0;
		for (String[] t : TABLES) {
			n += DatabaseUtils.queryNumEntries(db, t[0], t[1] + " = ?", new String[] { String.valueOf(classId) });
		}
		return n;
	}

	/** Opens the class settings and lets their class list load end. */
	private ClassSettingActivity settings() throws InterruptedException {
		ClassSettingActivity settings = start(ClassSettingActivity.class, new Intent());
		// The load stores the class list locally, so class 103 appearing shows it has got that
		// far.
		waitFor(() -> new ClassDao(settings).findById(103) != null);
		// Then every thread with a frame of ClassSettingLoadRunnable is joined for up to ten
		// seconds, so the load has ended before the test reads the database or clicks.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement frame : thread.getStackTrace()) {
				if (frame.getClassName().endsWith("ClassSettingLoadRunnable")) {
					thread.join(10000);
				}
			}
		}
		return settings;
	}

	@Test
	public void classInfoShowsRegionAndCodeAndInvites() throws Exception {
		signIn(103);
		ClassSettingActivity settings = settings();
		// Opens the class info of the signed-in class 103; its code is filled in later, so it is
		// polled for before the other fields are read.
		settings.findViewById(R.id.ll_grage_info).performClick();
		Activity info = next(settings);
		TextView code = info.findViewById(R.id.t_class_code);
		waitFor(() -> code.getText().toString().equals("SH201C"));
		assertEquals("Beijing Dongcheng District", ((TextView) info.findViewById(R.id.t_province_city)).getText().toString());
		assertEquals("Grade 2", ((TextView) info.findViewById(R.id.t_grade)).getText().toString());

		// The invitation page loads with the class code as its code parameter, and sharing with a
		// null view opens a dialog of four choices.
		info.findViewById(R.id.invitat).performClick();
		InvitationParentActivity invite = (InvitationParentActivity) next(info);
		assertTrue(shadowOf((WebView) invite.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("reg_p?code=SH201C"));
		invite.share(null);
		assertEquals(4, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
	}

	@Test
	public void quitRemovesTheClassAndItsRows() throws Exception {
		signIn(103);
		prefs.setClassName("Class 1");
		// The quit needs the parent's member record in class 103, as the last test shows.
		storeMembers(PARENT, prefs.getAccessToken(), 103);
		// Both classes get one row in every table, so the quit can be seen to delete only the rows
		// of class 103.
		for (int classId : new int[] { 101, 103 }) {
			for (String[] t : TABLES) {
				db.execSQL("insert into " + t[0] + " (" + t[1] + ") values (?)", new Object[] { classId });
			}
		}

		ClassSettingActivity settings = settings();
		settings.findViewById(R.id.ll_quit_grade).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.confirm_dialog_positive).performClick();
		// A finished quit leaves the stored class id at 0, class 103 gone from the local class
		// table and its rows deleted; all three are polled for together.
		waitFor(() -> prefs.getClassId() == 0 && new ClassDao(settings).findById(103) == null && rows(103) == 0);
		assertEquals(settings.getString(R.string.quit_class_success), ShadowToast.getTextOfLatestToast());
		assertEquals(TABLES.length, rows(101));
		// The server has dropped 103 as well, leaving 101.
		assertEquals(Arrays.asList(101), serverClasses());
	}

	@Test
	public void quitNeedsTheParentsMemberRecord() throws Exception {
		signIn(103);
		storeMembers(PARENT, prefs.getAccessToken(), 103);
		ClassSettingActivity settings = settings();
		// a quit asked and let go in class 103, then asked in class 101, of which no member is stored
		settings.findViewById(R.id.ll_quit_grade).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_negative).performClick();
		// The stored class is switched to 101 without reopening settings.
		prefs.setClassId(101);
		settings.findViewById(R.id.ll_quit_grade).performClick();
		// the parent has classes, so the message asks to choose one; nothing is asked or sent
		assertEquals(settings.getString(R.string.no_choose_class), ShadowToast.getTextOfLatestToast());
		// Only the first confirm dialog was ever shown, and the server still lists both classes.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(Arrays.asList(101, 103), serverClasses());
	}
}
