/*
 * Tests the class contacts screen and the chat screen against the test server and the chat
 * service. openContacts takes the seeded parent through the login screen, the home screen's class
 * picker and its group chat setup before opening contacts; the other helpers open the group chat,
 * send text and read what the message list shows. settle runs the main looper for 200 ms after
 * sends, since sends and list layout post work there. The tests cover contacts with a one-to-one
 * send, group texts kept across a reopen, an image message, a class the user is not in, and inputs
 * the chat refuses.
 */
package com.ixvito.joyschool.parent.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.ixvito.joyschool.parent.AppTestSupport;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.ClassActivity;
import com.ixvito.joyschool.parent.activity.LocalImageActivity;
import com.ixvito.joyschool.parent.activity.LoginActivity;
import com.ixvito.joyschool.parent.activity.MainActivity;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.ixvito.joyschool.parent.easemod.activity.ChatActivity;
import com.ixvito.joyschool.parent.easemod.adapter.ChatMessageAdapter;
import com.ixvito.joyschool.parent.util.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class contacts from the server, and the class group chat with text and image messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestSupport {

	/**
	 * Logs the seeded parent in, picks class 101 where the home screen asks for a class (none is
	 * current after a login), waits for its group chat setup, and opens the class contacts (grid 2).
	 */
	private ClassActivity openContacts() {
		LoginActivity login = start(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.e_mobile)).setText("13800000000");
		((EditText) login.findViewById(R.id.e_password)).setText("123456");
		((CheckBox) login.findViewById(R.id.readProtocol)).setChecked(true);
		login.findViewById(R.id.b_login).performClick();
		// The login answers in the background; polling ends once it has started the home screen.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		// The home screen is built from that intent, with its controller kept so it can be paused
		// and resumed below.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
		MainActivity main = home.get();
		// The dialog with a positive button is the prompt to pick a class.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null);
		// the stores of the home screen's load, the class picker's and the next load don't overlap
		waitForBackgroundWork();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		GridView classes = next(main).findViewById(R.id.pick_grade);
		waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 2);
		// Position 0 of the two listed classes is taken as class 101, which the wait below checks.
		classes.performItemClick(null, 0, 0);
		UserPreferences prefs = HmApplication.getInstance().getUserPreferences();
		// A group id appears once the picked class's group chat is set up.
		waitFor(() -> !prefs.getGroupId().isEmpty());
		// Pausing and resuming has the home screen take up the new class; the wait then checks
		// class id, group chat switch and group id together.
		home.pause().resume();
		waitFor(() -> main.classId == 101 && prefs.isGroupChatSwitch() && !prefs.getGroupId().isEmpty());
		((GridView) main.findViewById(R.id.view_func)).performItemClick(null, 2, 0);
		ClassActivity contacts = (ClassActivity) next(main);
		GridView grid = contacts.findViewById(R.id.pull_refresh_grid);
		// Three rows: the group chat and the class's two teachers.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		// Waits out remaining background work so its database writes do not overlap the test's.
		waitForBackgroundWork();
		return contacts;
	}

	private static String name(GridView grid, int position) {
		// Reads the laid-out child at that index, which matches the position only while the grid
		// starts at its first row.
		return ((TextView) grid.getChildAt(position).findViewById(R.id.name)).getText().toString();
	}

	/** Lets the list lay its rows out (which sends new messages) and runs what the sends posted. */
	private static void settle() {
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
	}

	private static ChatActivity openGroupChat(ClassActivity contacts) {
		((GridView) contacts.findViewById(R.id.pull_refresh_grid)).performItemClick(null, 0, 0);
		Intent intent = shadowOf(contacts).getNextStartedActivityForResult().intent;
		assertEquals(2, intent.getIntExtra("chatType", 0));
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		settle();
		return chat;
	}

	private static void sendText(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
		View send = chat.findViewById(R.id.btn_send);
		assertEquals(View.VISIBLE, send.getVisibility());
		send.performClick();
		settle();
	}

	private static ChatMessageAdapter messages(Activity chat) {
		return (ChatMessageAdapter) ((ListView) chat.findViewById(R.id.list)).getAdapter();
	}

	private static String shownText(Activity chat, int row) {
		ListView list = chat.findViewById(R.id.list);
		// Rows are laid-out children, so the adapter position is shifted by the first visible
		// position; the row must be on screen.
		View view = list.getChildAt(row - list.getFirstVisiblePosition());
		return ((TextView) view.findViewById(R.id.tv_chat_content)).getText().toString();
	}

	@Test
	public void memberListFromServer() {
		ClassActivity contacts = openContacts();
		GridView grid = contacts.findViewById(R.id.pull_refresh_grid);
		settle();
		// the group chat first, then the class's teachers; the user and the other parents are left out
		assertEquals(contacts.getString(R.string.groupchat), name(grid, 0));
		// a subject and the word after it read apart
		assertEquals("Chinese teacher", name(grid, 1));
		assertEquals(contacts.getString(R.string.class_teacher), name(grid, 2));
		// The store keeps all four members of the class, including those the grid leaves out.
		assertEquals(4, new MemberDao(contacts).findByClassId(contacts.classId).size());

		grid.performItemClick(null, 2, 0);
		Intent intent = shadowOf(contacts).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		assertEquals(contacts.getString(R.string.class_teacher), ((TextView) chat.findViewById(R.id.name)).getText().toString());
		// a sent message of a one-to-one chat is pushed to the member it is for
		sendText(chat, "Good morning");
		assertEquals(EMMessage.Status.SUCCESS, messages(chat).getMessage(messages(chat).getCount() - 1).status);
		// Polls until the last push the server records for the seeded account reads 502.
		waitFor(() -> "502".equals(server.lastPushTo("13800000000")));
	}

	@Test
	public void groupTextsStayWhenTheChatIsReopened() {
		ClassActivity contacts = openContacts();
		ChatActivity chat = openGroupChat(contacts);
		// Earlier group messages may exist, so positions are counted from this count.
		int before = messages(chat).getCount();
		sendText(chat, "Hello class");
		// The bracketed code is sent as written, and the reopened chat shows it unchanged.
		sendText(chat, "See you [f1]");
		assertEquals(before + 2, messages(chat).getCount());
		assertEquals("Hello class", shownText(chat, before));
		assertEquals(EMMessage.Status.SUCCESS, messages(chat).getMessage(before + 1).status);
		assertEquals(EMMessage.ChatType.GroupChat, messages(chat).getMessage(before + 1).getChatType());
		chat.finish();

		// The reopened chat shows both texts at the same positions as before.
		ChatActivity again = openGroupChat(contacts);
		assertEquals(before + 2, messages(again).getCount());
		assertEquals("Hello class", shownText(again, before));
		assertEquals("See you [f1]", shownText(again, before + 1));
	}

	@Test
	public void imageMessage() throws Exception {
		ChatActivity chat = openGroupChat(openContacts());
		File image = new File(chat.getFilesDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		chat.findViewById(R.id.btn_more).performClick();
		chat.findViewById(R.id.btn_picture).performClick();
		// The more button reveals the picture button, which starts the local image picker for a
		// result.
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(LocalImageActivity.class.getName(), pick.getComponent().getClassName());
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(image.getPath());
		int before = messages(chat).getCount();
		// Result code 12 with an images list is the form in which the picker's choice is handed
		// back.
		shadowOf(chat).receiveResult(pick, 12, new Intent().putStringArrayListExtra("images", picked));
		settle();

		assertEquals(before + 1, messages(chat).getCount());
		EMMessage message = messages(chat).getMessage(before);
		assertEquals(EMMessage.Type.IMAGE, message.getType());
		assertEquals(image.getPath(), ((ImageMessageBody) message.getBody()).getLocalUrl());
		assertEquals(EMMessage.Status.SUCCESS, message.status);
		ListView list = chat.findViewById(R.id.list);
		View row = list.getChildAt(before - list.getFirstVisiblePosition());
		// Polls until the image view has a tag before checking that it takes clicks.
		waitFor(() -> row.findViewById(R.id.iv_chat_image).getTag() != null);
		assertTrue(row.findViewById(R.id.iv_chat_image).isClickable());
	}

	@Test
	public void aClassTheUserIsNotInIsForgotten() {
		openContacts();
		UserPreferences prefs = HmApplication.getInstance().getUserPreferences();
		// The seeded parent is not a member of class 102; opening contacts then shows the toast
		// and resets the class id to 0.
		prefs.setClassId(102);
		ShadowToast.reset();
		start(ClassActivity.class, new Intent());
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("You are not a member of this class", ShadowToast.getTextOfLatestToast());
		assertEquals(0, prefs.getClassId());
	}

	@Test
	public void whatTheChatDoesNotSend() throws Exception {
		ChatActivity chat = openGroupChat(openContacts());
		int before = messages(chat).getCount();
		// Calling onClick directly sends with an empty input field, which adds no message.
		chat.onClick(chat.findViewById(R.id.btn_send));
		ShadowToast.reset();
		chat.findViewById(R.id.btn_picture).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		ArrayList<String> missing = new ArrayList<String>();
		missing.add(new File(chat.getFilesDir(), "gone.png").getPath());
		shadowOf(chat).receiveResult(pick, 12, new Intent().putStringArrayListExtra("images", missing));
		// A picked path with no file behind it is answered with a toast and adds no message.
		assertTrue(ShadowToast.showedToast("图片不存在！"));

		// files: over 10 MB is refused, up to it is sent
		File big = new File(chat.getFilesDir(), "big.bin");
		try (RandomAccessFile out = new RandomAccessFile(big, "rw")) {
			// 10 MB is 10485760 bytes; one byte more, 10485761, is over the limit.
			out.setLength(10 * 1024 * 1024 + 1);
		}
		chat.findViewById(R.id.btn_file).performClick();
		pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big)));
		assertTrue(ShadowToast.showedToast(chat.getString(R.string.chat_file_can_not_than_10)));
		settle();
		// The empty send, the missing image and the big file together added no message.
		assertEquals(before, messages(chat).getCount());

		File small = new File(chat.getFilesDir(), "note.txt");
		try (RandomAccessFile out = new RandomAccessFile(small, "rw")) {
			// Exactly 10485760 bytes is accepted, so the limit includes its own size.
			out.setLength(10 * 1024 * 1024);
		}
		chat.findViewById(R.id.btn_file).performClick();
		pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(small)));
		settle();
		assertEquals(before + 1, messages(chat).getCount());
		assertEquals(EMMessage.Type.FILE, messages(chat).getMessage(before).getType());
		assertEquals(EMMessage.Status.SUCCESS, messages(chat).getMessage(before).status);
	}
}
