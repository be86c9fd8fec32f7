package com.ixvito.joyschool.parent.home;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMGroupManager;
import com.ixvito.joyschool.parent.AppTestSupport;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.LeaveActivity;
import com.ixvito.joyschool.parent.activity.LeaveAddActivity;
import com.ixvito.joyschool.parent.activity.CommentListActivity;
import com.ixvito.joyschool.parent.activity.LoginActivity;
import com.ixvito.joyschool.parent.activity.MainActivity;
import com.ixvito.joyschool.parent.activity.PhotosAlBumActivity;
import com.ixvito.joyschool.parent.activity.SelectClassActivity;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.database.MessageTagDao;
import com.ixvito.joyschool.parent.util.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, switching class and the push messages that lead to them. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<MainActivity> home;

	/** Logs the seeded parent in on the login screen and starts the home screen it opens. */
	private MainActivity login() {
		return login("13800000000");
	}

	private MainActivity login(String phone) {
		LoginActivity login = start(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.e_mobile)).setText(phone);
		((EditText) login.findViewById(R.id.e_password)).setText("123456");
		((CheckBox) login.findViewById(R.id.readProtocol)).setChecked(true);
		login.findViewById(R.id.b_login).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		home = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
		return home.get();
	}

	/**
	 * Picks a class on the picker that the view opens, then comes back to the home screen. The
	 * stores of the home screen's loads and of the picker's group join don't overlap.
	 */
	private MainActivity chooseClass(View opener, int position) {
		MainActivity main = home.get();
		UserPreferences prefs = HmApplication.getInstance().getUserPreferences();
		waitForBackgroundWork();
		String group = prefs.getGroupId();
		opener.performClick();
		SelectClassActivity picker = (SelectClassActivity) next(main);
		GridView grid = picker.findViewById(R.id.pick_grade);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		grid.performItemClick(null, position, 0);
		assertTrue(picker.isFinishing());
		waitFor(() -> !prefs.getGroupId().equals(group));
		home.pause().resume();
		waitForBackgroundWork();
		return main;
	}

	/** Whether the grid, as drawn, shows the item's badge. */
	private static boolean badge(MainActivity main, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = main.findViewById(R.id.view_func);
		return grid.getChildAt(position).findViewById(R.id.im_tag).getVisibility() == View.VISIBLE;
	}

	/** Delivers a push broadcast to the receivers the manifest declares for it, as the system does. */
	private void push(String action, String extras) throws Exception {
		Intent intent = new Intent(action);
		intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		assertEquals(1, receivers.size());
		((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
	}

	@Test
	public void homeAfterLoginShowsGridAndAsksForTheClass() {
		MainActivity main = login();
		GridView grid = main.findViewById(R.id.view_func);
		assertEquals(9, grid.getAdapter().getCount());
		// no class chosen yet: the classes from the server are listed, and confirm opens the picker
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.message);
		assertEquals("Grade 1 Class 1", list.getAdapter().getItem(0));
		assertEquals("Grade 2 Class 1", list.getAdapter().getItem(1));
		chooseClass(dialog.findViewById(R.id.positiveButton), 0);
		assertEquals("Class 1Grade 1", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
		// the class's notices, album, homework and reports are new, and so is the news; it has no leave
		waitFor(() -> badge(main, 0) && badge(main, 1) && badge(main, 4) && badge(main, 5) && badge(main, 7));
		assertFalse(badge(main, 3));
	}

	@Test
	public void aTrainingCentreClassOpensTheTeacherRating() {
		// the second seeded parent's class 105 belongs to a school of code 306
		MainActivity main = chooseClass(login("13800000001").findViewById(R.id.tv_title), 1);
		assertEquals("306", HmApplication.getInstance().getUserPreferences().getClassOrgType());
		((GridView) main.findViewById(R.id.view_func)).performItemClick(null, 5, 0);
		assertEquals(CommentListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void switchingClassStoresItJoinsItsGroupAndRetitles() {
		MainActivity main = chooseClass(login().findViewById(R.id.tv_title), 0);
		chooseClass(main.findViewById(R.id.tv_title), 1);
		UserPreferences prefs = HmApplication.getInstance().getUserPreferences();
		assertEquals(103, prefs.getClassId());
		assertEquals("Class 1Grade 2", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
		// the leave form is sent to the class's teacher
		TextView receiver = start(LeaveAddActivity.class, new Intent()).findViewById(R.id.tv_leave_receive);
		assertEquals("Li Na Class teacher", receiver.getText().toString());
		waitFor(() -> "g103".equals(prefs.getGroupId()) && EMGroupManager.getInstance().getGroup("g103") != null);
		assertEquals(new HashSet<>(Arrays.asList("101", "103")), JPushInterface.getTags());
		assertEquals("13800000000", JPushInterface.getAlias());
	}

	@Test
	public void openedAlbumPushSwitchesClassAndOpensTheAlbum() throws Exception {
		chooseClass(login().findViewById(R.id.tv_title), 0);
		push(JPushInterface.ACTION_NOTIFICATION_OPENED,
				"{\"push_type\":2703,\"tag\":\"103\",\"alias\":\"13800000000\",\"class_id\":103}");
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(PhotosAlBumActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(HmApplication.isFromPush);
		assertEquals(103, HmApplication.getInstance().getUserPreferences().getClassId());
		ActivityController<PhotosAlBumActivity> album = Robolectric.buildActivity(PhotosAlBumActivity.class, opened).setup();
		// leaving the album the push opened goes back to the home screen
		album.pause();
		assertFalse(HmApplication.isFromPush);
		assertEquals(MainActivity.class.getName(), shadowOf(album.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void receivedPushSavesItsTagAndMarksTheItem() throws Exception {
		MainActivity main = chooseClass(login().findViewById(R.id.tv_title), 0);
		assertFalse(badge(main, 3));
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED,
				"{\"push_type\":2704,\"tag\":\"101\",\"alias\":\"13800000000\",\"classid_array\":\"[101]\",\"leave_id\":\"9\"}");
		waitFor(() -> badge(main, 3));
		assertEquals(1, new MessageTagDao(main).getMessageTags(101, "leave").size());
		// opening the item opens its screen and clears its badge and its tags
		((GridView) main.findViewById(R.id.view_func)).performItemClick(null, 3, 0);
		assertEquals(LeaveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertFalse(badge(main, 3));
		assertEquals(0, new MessageTagDao(main).getMessageTags(101, "leave").size());
	}

	@Test
	public void unknownPushOpensHomeWithoutRouting() throws Exception {
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"push_type\":2799,\"tag\":\"\",\"alias\":\"\"}");
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
		assertFalse(HmApplication.isFromPush);
	}
}
