/*
 * Robolectric tests of class notices against the server: NoticeActivity's list, the detail screen
 * it opens, and the reply rules for choice and free-text questions. Two more tests are local: how
 * NoticeDao merges stored option rows, and how QuestionAdapter keeps answers when a row view is
 * reused. Each test starts signed in as the parent of class 101 through logIn. openList waits for
 * the four notices the server returns for that class, openNotice opens one of them by id, and send
 * presses reply and confirms.
 */
package com.ixvito.joyschool.parent.notice;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.RadioButton;

import com.ixvito.joyschool.parent.AppTestSupport;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.NoticeActivity;
import com.ixvito.joyschool.parent.adapter.QuestionAdapter;
import com.ixvito.joyschool.parent.api.UserApi;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.database.NoticeDao;
import com.ixvito.joyschool.parent.json.NoticeParser;
import com.ixvito.joyschool.parent.model.ClassSearchFilter;
import com.ixvito.joyschool.parent.model.Notice;
import com.ixvito.joyschool.parent.model.NoticeOption;
import com.ixvito.joyschool.parent.util.UserPreferences;
import com.ixvito.joyschool.parent.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends AppTestSupport {
	private static final String PARENT = "13800000000";
	/**
	 * The test application, set before each test and used by the DAO and adapter tests.
	 */
	private Application app;

	/** Signs the parent of class 101 in at the server and keeps the session as LoginTask does. */
	@Before
	public void logIn() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The same two steps as the login: authorize returns an auth code, which is then exchanged
		// for the access token.
		JSONObject auth = new JSONObject(UserApi.authorize(app, PARENT, "123456", false)).getJSONObject("data");
		JSONObject token = new JSONObject(UserApi.getAccessToken(app, PARENT, auth.getString("auth_code")))
				.getJSONObject("data");
		UserPreferences prefs = HmApplication.getInstance().getUserPreferences();
		prefs.saveLoginInfo(PARENT, "123456", token.getString("access_token"));
		prefs.setClassId(101);
		// The static flag is cleared so each test starts with it false, whatever an earlier test
		// left.
		NoticeActivity.refreshPending = false;
	}

	@Test
	public void listShowsTheClassNoticesFromTheServer() {
		Activity notices = openList();
		ListView list = notices.findViewById(R.id.pull_refresh_list);
		// Row 0 holds the newest notice; replied is a text flag, "0" here and "1" once a reply has
		// been sent.
		Notice newest = (Notice) list.getAdapter().getItem(0);
		assertEquals("Outing permission slip", newest.title);
		assertEquals("0", newest.replied);
		// the back control shows with its text blanked
		TextView back = notices.findViewById(R.id.title_left);
		// The back control keeps only its left drawable.
		assertEquals("", back.getText().toString());
		assertNotNull(back.getCompoundDrawables()[0]);
	}

	@Test
	public void choiceReplyIsSentAndReturnedByTheServer() {
		Activity detail = openNotice(301);
		LinearLayout questions = detail.findViewById(R.id.single);
		// The question rows are built once the detail arrives, so the test waits for notice 301's
		// single question.
		waitFor(() -> questions.getChildCount() == 1);
		View asked = questions.getChildAt(0);
		asked.findViewById(R.id.single2).performClick();
		send(detail);
		// after the reply the detail is fetched again and its rows rebuilt from the server's answer
		waitFor(() -> questions.getChildAt(0) != asked);
		View answered = questions.getChildAt(0);
		assertTrue(((RadioButton) answered.findViewById(R.id.single2)).isChecked());
		assertFalse(((RadioButton) answered.findViewById(R.id.single1)).isChecked());
		assertEquals(detail.getString(R.string.reply_success), ShadowToast.getTextOfLatestToast());
		// A fresh list fetches again from the server; notice 301 sits at position 3 and now reads
		// as replied.
		ListView list = openList().findViewById(R.id.pull_refresh_list);
		assertEquals("1", ((Notice) list.getAdapter().getItem(3)).replied);
	}

	@Test
	public void freeTextReplyIsKept() {
		Activity detail = openNotice(303);
		EditText text = detail.findViewById(R.id.text_content);
		waitFor(() -> detail.findViewById(R.id.i_text).getVisibility() == View.VISIBLE);
		text.setText("Peanut allergy");
		send(detail);
		// The field is disabled once the reply is accepted, and it keeps the typed text.
		waitFor(() -> !text.isEnabled());
		assertEquals("Peanut allergy", text.getText().toString());
	}

	@Test
	public void emptyRepliesAreRefused() {
		Activity text = openNotice(303);
		waitFor(() -> text.findViewById(R.id.i_text).getVisibility() == View.VISIBLE);
		text.findViewById(R.id.b_reply).performClick();
		assertEquals(text.getString(R.string.notice_freedom_reply_is_null), ShadowToast.getTextOfLatestToast());
		// A refused reply shows a toast only: the latest dialog is not a ConfirmDialog, so nothing
		// was offered for sending.
		assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		// A choice notice pressed with no option picked gets its own toast.
		Activity choice = openNotice(301);
		waitFor(() -> ((LinearLayout) choice.findViewById(R.id.single)).getChildCount() == 1);
		choice.findViewById(R.id.b_reply).performClick();
		assertEquals(choice.getString(R.string.notice_choice_is_null), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
	}

	/** Reopening shows the cached answer: a stored option row keeps its text and takes the new reply state. */
	@Test
	public void cachedOptionsTakeOnlyTheNewReplyState() {
		NoticeDao dao = new NoticeDao(app);
		// Both rows share notice 9, question 1 and item 91; the second differs only in item name
		// and reply.
		dao.saveOptions(NoticeParser.parseNoticeOptions("[{\"notice_id\":9,\"opt_type\":\"1200\",\"opt_lang\":1101,"
				+ "\"opt_id\":1,\"opt_order\":1,\"opt_name\":\"Q\",\"item_id\":91,\"item_order\":1,\"item_name\":\"A\",\"reply\":1}]"));
		dao.saveOptions(NoticeParser.parseNoticeOptions("[{\"notice_id\":9,\"opt_type\":\"1200\",\"opt_lang\":1101,"
				+ "\"opt_id\":1,\"opt_order\":1,\"opt_name\":\"Q\",\"item_id\":91,\"item_order\":1,\"item_name\":\"B\",\"reply\":0}]"));
		List options = dao.queryOptions(9);
		// One row remains, with name A and reply 0: the second save changed the existing row's
		// reply state but not its text.
		assertEquals(1, options.size());
		assertEquals("A", ((NoticeOption) options.get(0)).itemName);
		assertEquals(0, ((NoticeOption) options.get(0)).itemReply);
	}

	@Test
	public void aRecycledQuestionRowAnswersTheQuestionItShows() {
		QuestionAdapter adapter = new QuestionAdapter(app, new ArrayList(Arrays.asList(
				question("1201", 1, 2), question("1201", 11, 12, 13), question("1200", 21, 22))), "0");
		View row = adapter.getView(0, null, null);
		((CheckBox) row.findViewById(R.id.multi1)).setChecked(true);
		// the list scrolls and hands the same row to the second question
		row = adapter.getView(1, row, null);
		// The reused row shows the second question's state: its first box is unchecked and a third
		// box is visible for its third option.
		assertFalse(((CheckBox) row.findViewById(R.id.multi1)).isChecked());
		assertEquals(View.VISIBLE, row.findViewById(R.id.multi3).getVisibility());
		((CheckBox) row.findViewById(R.id.multi2)).setChecked(true);
		// A checked box records its option id, not its position: 1 from the first question, and
		// 12, the second option of 11, 12, 13.
		assertEquals(new HashSet(Arrays.asList(1, 12)), adapter.selectedOptions);
		// a single choice never gets the check boxes' row
		assertNotEquals(adapter.getItemViewType(1), adapter.getItemViewType(2));
	}

	/** An unanswered question of the given type, with one option per id. */
	private static ClassSearchFilter question(String type, Integer... ids) {
		ClassSearchFilter question = new ClassSearchFilter();
		question.choiceType = type;
		question.languageType = 1101;
		question.title = "Q";
		// Option ids keep their order. options maps each id, as a string, to its text, and
		// checkedFlags holds 1 for each option.
		question.optionIds = Arrays.asList(ids);
		question.checkedFlags = new ArrayList();
		question.options = new HashMap();
		for (Integer id : ids) {
			question.checkedFlags.add(1);
			question.options.put(String.valueOf(id), "option " + id);
		}
		return question;
	}

	private NoticeActivity openList() {
		NoticeActivity list = start(NoticeActivity.class, new Intent(app, NoticeActivity.class));
		ListView view = list.findViewById(R.id.pull_refresh_list);
		// Waiting for all four notices the server returns keeps the row positions stable for the
		// tests.
		waitFor(() -> view.getAdapter().getCount() == 4);
		return list;
	}

	private Activity openNotice(int noticeId) {
		NoticeActivity list = openList();
		ListView view = list.findViewById(R.id.pull_refresh_list);
		int i = 0;
		// Scans from the top until the row's notice id matches, so the id must be on the list.
		while (((Notice) view.getAdapter().getItem(i)).noticeId != noticeId) {
			i++;
		}
		// Position and id are both i; next picks up the detail screen the click started.
		view.performItemClick(null, i, i);
		return next(list);
	}

	/** Presses reply and confirms the dialog. */
	private static void send(Activity detail) {
		detail.findViewById(R.id.b_reply).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive).performClick();
	}
}
