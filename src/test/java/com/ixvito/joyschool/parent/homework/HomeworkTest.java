/*
 * Tests the homework screen against server data for the parent in class 101, signed in with
 * LeaveTest.signIn. They cover handing in and then withdrawing a photo answer, signing, opening a
 * downloaded attachment, and picking yesterday on the calendar. The last test covers the lifecycle
 * of a screen opened from a push. Rows are looked up by subject through row, so no list order is
 * assumed, and results from started screens are handed back by hand with receiveResult.
 */
package com.ixvito.joyschool.parent.homework;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.ixvito.joyschool.parent.AppTestSupport;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.HomeWorkActivity;
import com.ixvito.joyschool.parent.activity.LeaveCalendarActivity;
import com.ixvito.joyschool.parent.activity.MainActivity;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.leave.LeaveTest;
import com.ixvito.joyschool.parent.model.Attachment3;
import com.ixvito.joyschool.parent.model.NoticeItem;
import com.ixvito.joyschool.parent.util.CalendarUtil;
import com.ixvito.joyschool.parent.util.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeworkTest extends AppTestSupport {

	/**
	 * Builds a fresh row view for the first item with that subject. If none exists it throws
	 * AssertionError, so a missing subject fails with its name.
	 */
	private static View row(ListView list, String subject) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (subject.equals(((NoticeItem) adapter.getItem(i)).subjectName)) {
				return adapter.getView(i, null, list);
			}
		}
		throw new AssertionError("no homework " + subject);
	}

	/**
	 * Counts the files in the Chinese row's inner list, and reads a hidden list as 0 files handed
	 * in.
	 */
	private static int handedIn(ListView list) {
		ListView files = row(list, "Chinese").findViewById(R.id.list);
		return files.getVisibility() == View.VISIBLE ? files.getAdapter().getCount() : 0;
	}

	@Test
	public void photoAnswerIsListedThenWithdrawn() throws Exception {
		LeaveTest.signIn("13800000000", 101);
		Activity homework = start(HomeWorkActivity.class, new Intent());
		ListView list = homework.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals(0, handedIn(list));

		row(list, "Chinese").findViewById(R.id.btn_submit).performClick();
		// The popup's second button starts the album pick for a result.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_two).performClick();
		IntentForResult album = shadowOf(homework).getNextStartedActivityForResult();
		File photo = new File(homework.getCacheDir(), "answer.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// An 8×8 JPEG is written so the hand-in has a real file to send.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// the phone's album hands back the picked photo
		shadowOf(homework).receiveResult(album.intent, 12, new Intent().putExtra("image", photo.getPath()));
		waitFor(() -> handedIn(list) == 1);

		// withdraw the handed-in photo, after its confirm
		ListView files = row(list, "Chinese").findViewById(R.id.list);
		assertEquals("answer.jpg", ((Attachment3) files.getAdapter().getItem(0)).name);
		files.getAdapter().getView(0, null, files).findViewById(R.id.btn_delete).performClick();
		// Withdrawing goes ahead only after the confirm dialog's positive button.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive).performClick();
		waitFor(() -> handedIn(list) == 0);
	}

	@Test
	public void parentSignsOpensTheAttachmentAndPicksADay() throws Exception {
		LeaveTest.signIn("13800000000", 101);
		Activity homework = start(HomeWorkActivity.class, new Intent());
		ListView list = homework.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		Button sign = homework.findViewById(R.id.btn_reply);
		assertTrue(sign.isEnabled());
		sign.performClick();
		// After signing, the button turns disabled.
		waitFor(() -> !sign.isEnabled());
		// the server keeps the signature: a new screen lists both as signed
		Activity again = start(HomeWorkActivity.class, new Intent());
		ListView list2 = again.findViewById(R.id.listview);
		waitFor(() -> list2.getAdapter() != null && list2.getAdapter().getCount() == 2);
		assertFalse(((Button) again.findViewById(R.id.btn_reply)).isEnabled());

		File file = new File(StoragePaths.DOWNLOAD_DIR + "reading-list.txt");
		row(list, "Chinese").findViewById(R.id.btn_attach_download).performClick();
		// once downloaded, the file is opened
		waitFor(() -> shadowOf(homework).peekNextStartedActivity() != null);
		assertTrue(file.length() > 0);

		// yesterday's homework, picked on the calendar
		homework.findViewById(R.id.rl_date).performClick();
		IntentForResult pick = shadowOf(homework).getNextStartedActivityForResult();
		LeaveCalendarActivity calendar = start(LeaveCalendarActivity.class, pick.intent);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -1);
		// If yesterday falls in the previous month (on the 1st, for example), the calendar opens
		// on this month, so ll_pre steps back.
		if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
			calendar.findViewById(R.id.ll_pre).performClick();
		}
		// Calendar months are zero-based, hence month + 1. The tapped position is first + day − 1;
		// for example, first 3 and day 9 give 11.
		int first = new CalendarUtil().getFirstWeekday(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1);
		// The flipper's first child is taken as the grid of the month on show.
		GridView days = (GridView) ((ViewFlipper) calendar.findViewById(R.id.vf_calendar)).getChildAt(0);
		days.performItemClick(null, first + day.get(Calendar.DATE) - 1, 0);
		// The calendar's result is passed back by hand, and the list then reloads for that day.
		shadowOf(homework).receiveResult(pick.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("English", ((NoticeItem) list.getAdapter().getItem(0)).subjectName);
	}

	@Test
	public void aHomeworkOpenedByAPushWaitsForTheCalendarAndGoesHomeWhenLeft() throws Exception {
		LeaveTest.signIn("13800000000", 101);
		// The flag is set before setup, so the screen is created as if opened from a push.
		HmApplication.isFromPush = true;
		ActivityController<HomeWorkActivity> controller = Robolectric.buildActivity(HomeWorkActivity.class, new Intent()).setup();
		HomeWorkActivity homework = controller.get();
		ListView list = homework.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		homework.findViewById(R.id.rl_date).performClick();
		assertEquals(LeaveCalendarActivity.class.getName(),
				shadowOf(homework).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// Pausing and stopping while the calendar is open does not finish the screen.
		controller.pause().stop();
		assertFalse(homework.isFinishing());
		controller.start().resume();
		// Back, then pause, clears the push flag and starts MainActivity.
		homework.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.pause();
		assertFalse(HmApplication.isFromPush);
		assertEquals(MainActivity.class.getName(), shadowOf(homework).getNextStartedActivity().getComponent().getClassName());
	}
}
