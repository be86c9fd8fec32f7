/*
 * Robolectric tests of the settings screens against the server, each starting from openSettings:
 * profile edits, avatar upload through the album picker, password change and its checks, reminder
 * switches as applied by the home screen, and feedback. Changes are checked where they land:
 * serverProfile reads the profile back from the server, prefs() gives local state, and the
 * server's record covers feedback. Results from child screens are handed back with receiveResult,
 * and afterTasks holds the test until the screens' own AsyncTasks have finished.
 */
package com.ixvito.joyschool.parent.settings;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.FeedBackActivity;
import com.ixvito.joyschool.parent.activity.LocalImageActivity;
import com.ixvito.joyschool.parent.activity.LoginActivity;
import com.ixvito.joyschool.parent.activity.MainActivity;
import com.ixvito.joyschool.parent.activity.PersonalActivity;
import com.ixvito.joyschool.parent.activity.SettingActivity;
import com.ixvito.joyschool.parent.activity.SettingRemindActivity;
import com.ixvito.joyschool.parent.activity.UpdatePasswordActivity;
import com.ixvito.joyschool.parent.activity.UpdatePersonActivity;
import com.ixvito.joyschool.parent.api.UserApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile and avatar, password, reminders and feedback: all from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends SettingsTestSupport {

	/**
	 * userProfile arrives as a JSON string inside data, so it is parsed a second time.
	 */
	private static JSONObject serverProfile() throws Exception {
		String answer = UserApi.getUser(RuntimeEnvironment.getApplication(), PARENT, prefs().getAccessToken());
		return new JSONObject(new JSONObject(answer).getJSONObject("data").getString("userProfile"));
	}

	/** Waits until the AsyncTasks started so far (they run one after another) have shown their results. */
	private static void afterTasks() {
		// A one-element array, because the lambda and the anonymous task can only capture an
		// effectively final variable.
		boolean[] done = { false };
		// An empty task whose onPostExecute sets the flag; since it is queued last, the flag is
		// set only after the earlier tasks have posted their results.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				done[0] = true;
			}
		}.execute();
		waitFor(() -> done[0]);
	}

	@Test
	public void nameAndGenderChangedOnTheProfileAreKeptByTheServer() throws Exception {
		SettingActivity settings = openSettings();
		// Waits until the settings screen shows the profile name before opening the personal
		// screen.
		waitFor(() -> "Chen Hua".equals(((TextView) settings.findViewById(R.id.setting_name)).getText().toString()));
		PersonalActivity personal = (PersonalActivity) open(settings, R.id.setting_personal);
		// the profile the screen loads shows first: it would overwrite a quicker edit
		afterTasks();
		assertEquals(personal.getString(R.string.male), ((TextView) personal.findViewById(R.id.p_sex)).getText().toString());
		click(personal, R.id.ll_name);
		UpdatePersonActivity edit = (UpdatePersonActivity) next(personal);
		assertEquals("Chen Hua", ((TextView) edit.findViewById(R.id.update_person_info)).getText().toString());
		type(edit, R.id.update_person_info, "Chen Hui");
		click(edit, R.id.title_right);
		// The title's right button saves. The edit screen's result is then handed to the personal
		// screen, which sends it and shows a Saved toast.
		shadowOf(personal).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Chen Hui", serverProfile().getString("true_name"));
		// Cleared so the next wait needs a fresh Saved toast rather than matching the first.
		ShadowToast.reset();
		click(personal, R.id.ll_sex);
		// The popup's second button picks the gender the server then stores as 1.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_two).performClick();
		waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", serverProfile().getString("gender"));
		// Saving the gender leaves the new name in place, both on the server and in the
		// preferences.
		assertEquals("Chen Hui", serverProfile().getString("true_name"));
		assertEquals("Chen Hui", prefs().getName());
	}

	@Test
	public void avatarFromTheAlbumIsUploaded() throws Exception {
		// Reported as mounted before the flow starts, because the photo is written under external
		// storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SettingActivity settings = openSettings();
		click(settings, R.id.setting_portrait);
		// The popup's second button starts the album screen for a result.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_two).performClick();
		Intent album = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(LocalImageActivity.class.getName(), album.getComponent().getClassName());
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/me.png");
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A real 30 by 30 PNG, so the upload carries a decodable image.
			Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The album's answer is result code 12, with the file path in the image extra.
		shadowOf(settings).receiveResult(album, 12, new Intent().putExtra("image", photo.getPath()));
		// The upload runs in the background. The avatar preference is filled once it is done, and
		// it must equal the server's.
		waitFor(() -> prefs().getAvatar() != null && !prefs().getAvatar().isEmpty());
		assertEquals(serverProfile().getString("avatar"), prefs().getAvatar());
		assertTrue("the picked photo stays", photo.exists());
	}

	@Test
	public void changedPasswordLogsInAndTheOldOneIsRefused() {
		UpdatePasswordActivity change = (UpdatePasswordActivity) open(openSettings(), R.id.setting_password);
		type(change, R.id.old_password, "123456");
		type(change, R.id.new_password, "abcdef");
		type(change, R.id.renew_password, "abcdef");
		click(change, R.id.title_right);
		waitFor(change::isFinishing);
		assertEquals("abcdef", prefs().getPassword());
		// The stored login is cleared, so each password is then tried at the login screen.
		prefs().clearLoginInfo();
		logIn(PARENT, "123456");
		assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
		LoginActivity login = logIn(PARENT, "abcdef");
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void passwordChecksShowAToastAndSendNothing() {
		UpdatePasswordActivity change = (UpdatePasswordActivity) open(openSettings(), R.id.setting_password);
		// Each case has a single fault: empty current password, wrong current password, empty new
		// password, new shorter than six, new equal to old, empty confirmation, and a confirmation
		// that differs by one letter.
		Object[][] cases = { { "", "abcdef", "abcdef", R.string.setting_change_password_current_password_not_null },
				{ "654321", "abcdef", "abcdef", R.string.setting_change_password_current_password_error },
				{ "123456", "", "", R.string.setting_change_password_new_password_not_null },
				{ "123456", "abc", "abc", R.string.setting_change_password_new_password_less_six },
				{ "123456", "123456", "123456", R.string.setting_change_password_new_password_same_with_old_password },
				{ "123456", "abcdef", "", R.string.setting_change_password_confirm_password_not_null },
				{ "123456", "abcdef", "abcdeg", R.string.setting_change_password_input_inconsistent } };
		for (Object[] c : cases) {
			type(change, R.id.old_password, (String) c[0]);
			type(change, R.id.new_password, (String) c[1]);
			type(change, R.id.renew_password, (String) c[2]);
			click(change, R.id.title_right);
			// All three fields are retyped each round, so every case is judged on its own values
			// and must give its own message.
			assertEquals(change.getString((Integer) c[3]), ShadowToast.getTextOfLatestToast());
		}
		// None of the cases closes the screen or changes the stored password.
		assertFalse(change.isFinishing());
		assertEquals("123456", prefs().getPassword());
	}

	@Test
	public void reminderSettingsAreAppliedByTheHomeScreen() {
		SettingActivity settings = openSettings();
		SettingRemindActivity remind = (SettingRemindActivity) open(settings, R.id.setting_remind);
		CheckBox push = remind.findViewById(R.id.remind_push);
		assertTrue(push.isChecked());
		// Push is unchecked, then voice; the home screen applies the settings when it is resumed.
		push.performClick();
		((CheckBox) remind.findViewById(R.id.remind_voice)).performClick();
		home.pause().resume();
		assertTrue(JPushInterface.isPushStopped(home.get()));
		// Lets the background work started by the home screen finish before push is switched back
		// on.
		waitForBackgroundWork();
		push.performClick();
		home.pause().resume();
		assertFalse(JPushInterface.isPushStopped(home.get()));
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hour >= 8 && hour <= 22) {
			// the notification style is only replaced by day: vibrate without sound
			assertEquals(Notification.DEFAULT_VIBRATE, JPushInterface.getPushNotificationBuilder(1).notificationDefaults);
		}
		remind = (SettingRemindActivity) open(settings, R.id.setting_remind);
		// The choices are kept: reopened, voice stays off and vibration stays on.
		assertFalse(((CheckBox) remind.findViewById(R.id.remind_voice)).isChecked());
		assertTrue(((CheckBox) remind.findViewById(R.id.remind_vibration)).isChecked());
	}

	@Test
	public void feedbackNeedsATypeAndATitleAndIsKeptByTheServer() {
		FeedBackActivity feedback = (FeedBackActivity) open(openSettings(), R.id.setting_feedback);
		click(feedback, R.id.title_right);
		assertEquals(feedback.getString(R.string.setting_feedback_select_type), ShadowToast.getTextOfLatestToast());
		// A type is chosen at index 0, but without a title the send is refused.
		chooseType(feedback, 0);
		click(feedback, R.id.title_right);
		assertEquals(feedback.getString(R.string.setting_feedback_input_title), ShadowToast.getTextOfLatestToast());
		// the type dropped after the refused send is not sent
		chooseType(feedback, 1);
		assertEquals("Problem", ((TextView) feedback.findViewById(R.id.feedback_type)).getText().toString());
		type(feedback, R.id.feedback_title, "Photos load slowly");
		type(feedback, R.id.feedback_content, "The album takes a minute to open.");
		type(feedback, R.id.feedback_contact, "chen.hua@mail.example");
		click(feedback, R.id.title_right);
		waitFor(feedback::isFinishing);
		String kept = server.lastFeedback(PARENT);
		// reason_array holds only 2, and in what the server kept the contact is followed by a
		// hyphen.
		assertTrue(kept, kept.contains("\"title\":\"Photos load slowly\"") && kept.contains("\"reason_array\":[\"2\"]")
				&& kept.contains("The album takes a minute to open.") && kept.contains("chen.hua@mail.example-"));
	}

	private static void chooseType(FeedBackActivity feedback, int option) {
		click(feedback, R.id.feedback_type);
		// The popup's option rows are the children of type_select_options, clicked by index, and
		// the confirm button closes the choice.
		LinearLayout popup = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((LinearLayout) popup.findViewById(R.id.type_select_options)).getChildAt(option).performClick();
		popup.findViewById(R.id.btn_confirm).performClick();
	}
}
