/*
 * Exercises the class market against the test server with a seller and a buyer account in class
 * 101. login signs an account in to the app and to the chat service and waits until the home
 * screen has stored the buyer's membership; openMarket opens the market from the home screen and
 * waits for its first load. The first test adds an item with a photo, finds it by search, takes it
 * off the shelf and deletes it, following the market's row counts. The second has the buyer
 * message the seller about an item and checks the seller's contact records. Activity results are
 * passed back by hand at each step.
 */
package com.ixvito.joyschool.parent.barter;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chico.pulltorefresh.library.PullToRefreshLayout;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.ixvito.joyschool.parent.AppTestSupport;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.BarterAddActivity;
import com.ixvito.joyschool.parent.activity.BarterDetailActivity;
import com.ixvito.joyschool.parent.activity.BarterListActivity;
import com.ixvito.joyschool.parent.activity.BarterMineActivity;
import com.ixvito.joyschool.parent.activity.BarterRecordActivity;
import com.ixvito.joyschool.parent.activity.BarterSearchActivity;
import com.ixvito.joyschool.parent.activity.MainActivity;
import com.ixvito.joyschool.parent.api.BarterApi;
import com.ixvito.joyschool.parent.api.UserApi;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.ixvito.joyschool.parent.easemod.activity.ChatActivity;
import com.ixvito.joyschool.parent.model.Attachment3;
import com.ixvito.joyschool.parent.model.BarterItem;
import com.ixvito.joyschool.parent.model.BarterRecord;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.util.UserPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class market, my items and who contacted me. */
@RunWith(RobolectricTestRunner.class)
public class BarterTest extends AppTestSupport {
	static final String SELLER = "13800000000";
	static final String BUYER = "13800000001";
	private final Application app = RuntimeEnvironment.getApplication();

	/** Lets the home screen's load threads end, so that none reaches the next test's server. */
	@After
	public void waitForLoads() throws InterruptedException {
		// Resets the list screen's static chat fields so a chat opened in one test is not seen by
		// the next.
		BarterListActivity.chatOpened = false;
		BarterListActivity.chatTargetId = "";
		// Each thread with a frame in the app's package is joined for up to 10 seconds; other
		// threads are left running.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement frame : thread.getStackTrace()) {
				if (frame.getClassName().startsWith("com.ixvito.joyschool.parent.")) {
					thread.join(10000);
					break;
				}
			}
		}
	}

	/** Signs in (to the chat too) with class 101 chosen and starts the home screen, which caches the class members. */
	private MainActivity login(String phone) throws Exception {
		// These calls go through no return-code check, so a failed sign-in only shows as a JSON
		// error further on.
		JSONObject auth = new JSONObject(UserApi.authorize(app, phone, "123456", true)).getJSONObject("data");
		JSONObject token = new JSONObject(UserApi.getAccessToken(app, phone, auth.getString("auth_code")))
				.getJSONObject("data");
		UserPreferences prefs = HmApplication.getInstance().getUserPreferences();
		prefs.saveLoginInfo(phone, "123456", token.getString("access_token"));
		prefs.setClassId(101);
		// The callbacks are empty and the chat login's outcome is not awaited here.
		EMChatManager.getInstance().login(auth.getString("emc_user"), auth.getString("emc_pwd"), new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		MainActivity main = start(MainActivity.class, new Intent());
		// The buyer's stored membership in class 101 marks the end of the home screen's member
		// caching, for either account.
		waitFor(() -> new MemberDao(app).findMember(BUYER, 101) != null);
		return main;
	}

	private BarterListActivity openMarket(MainActivity main) {
		ArrayList<View> found = new ArrayList<>();
		// The market entry is found by its label text, so this follows the string resource rather
		// than a view id.
		main.getWindow().getDecorView().findViewsWithText(found, main.getString(R.string.barter_market),
				View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		BarterListActivity market = (BarterListActivity) next(main);
		ListView list = market.findViewById(R.id.pull_refresh_list);
		// The list has a header row, so a count above 1 means at least one item; with no items the
		// empty view must show instead.
		waitFor(() -> market.findViewById(R.id.tv_none).getVisibility() == View.VISIBLE || list.getAdapter().getCount() > 1);
		return market;
	}

	/** Rows of the market below its header. */
	private static int shown(BarterListActivity market) {
		ListView list = market.findViewById(R.id.pull_refresh_list);
		boolean none = market.findViewById(R.id.tv_none).getVisibility() == View.VISIBLE;
		// Example: an adapter count of 2 is one item below the header; while the empty view shows
		// the result is 0 whatever the count.
		return none ? 0 : list.getAdapter().getCount() - 1;
	}

	private static void refresh(BarterListActivity market, int rows) {
		((PullToRefreshLayout) market.findViewById(R.id.pull_refresh_layout)).autoRefresh();
		// autoRefresh reloads the list; the wait ends once the rows below the header equal rows.
		waitFor(() -> shown(market) == rows);
	}

	private static View row(ListView list, int position, int id) {
		return list.getAdapter().getView(position, null, list).findViewById(id);
	}

	private BarterSearchActivity openSearch(BarterListActivity market) {
		// The search field opens the search screen on a touch down, so a press is dispatched
		// rather than a click.
		market.findViewById(R.id.et_keyname).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		return (BarterSearchActivity) next(market);
	}

	private String photo() throws Exception {
		File file = new File(app.getCacheDir(), "bike.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Writes an 8 by 8 JPEG to the cache directory; its path is returned to the add screen
			// as the picked image.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		return file.getPath();
	}

	@Test
	public void anItemAddedWithAPhotoIsFoundShelvedAndDeleted() throws Exception {
		BarterListActivity market = openMarket(login(SELLER));
		ListView list = market.findViewById(R.id.pull_refresh_list);
		market.findViewById(R.id.btn_mine).performClick();
		BarterMineActivity mine = (BarterMineActivity) next(market);
		ListView mineList = mine.findViewById(R.id.pull_refresh_list);
		// The seller starts with no items, so the mine screen shows its empty view.
		waitFor(() -> mine.findViewById(R.id.tv_none).getVisibility() == View.VISIBLE);

		mine.findViewById(R.id.btn_add).performClick();
		BarterAddActivity add = (BarterAddActivity) next(mine);
		((EditText) add.findViewById(R.id.res_title)).setText("Blue bicycle");
		((EditText) add.findViewById(R.id.res_des)).setText("For a child of six");
		((GridView) add.findViewById(R.id.gv_images)).performItemClick(null, 0, 0);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_two).performClick();
		// The picker intent carries TAG 5; the result is then sent back with code 12 and an images
		// list.
		Intent album = shadowOf(add).getNextStartedActivity();
		assertEquals(5, album.getIntExtra("TAG", 0));
		ArrayList<String> picked = new ArrayList<>();
		picked.add(photo());
		shadowOf(add).receiveResult(album, 12, new Intent().putStringArrayListExtra("images", picked));
		add.findViewById(R.id.btn_next).performClick();
		BarterDetailActivity preview = (BarterDetailActivity) next(add);
		assertEquals("Blue bicycle", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
		preview.findViewById(R.id.btn_send).performClick();
		// The preview finishes after sending; code 3 is then handed to the add screen, which
		// finishes, and to the mine screen, which reloads.
		waitFor(preview::isFinishing);
		shadowOf(add).receiveResult(preview.getIntent(), 3, null);
		assertTrue(add.isFinishing());
		shadowOf(mine).receiveResult(add.getIntent(), 3, null);
		waitFor(() -> mineList.getAdapter().getCount() == 1);
		BarterItem item = (BarterItem) mineList.getAdapter().getItem(0);
		// The attachment now has a path under /files/, showing the picked file was uploaded.
		assertTrue(((Attachment3) item.attachments.get(0)).path.startsWith("/files/"));

		// found by a word of its description, then listed again once search is left
		BarterSearchActivity search = openSearch(market);
		((EditText) search.findViewById(R.id.et_keyname)).setText("child");
		search.findViewById(R.id.btn_search).performClick();
		// Result code 4 with the search screen's result puts the market into a search for the
		// keyword.
		shadowOf(market).receiveResult(search.getIntent(), 4, shadowOf(search).getResultIntent());
		waitFor(() -> shown(market) == 1);
		// Position 1 is the first item, below the header.
		assertEquals("Blue bicycle", ((BarterItem) list.getAdapter().getItem(1)).title);
		assertEquals("Chen Hua Father", ((TextView) row(list, 1, R.id.tv_name)).getText().toString());
		market.findViewById(R.id.btn_back).performClick();
		// The back button ends the search; the title view going away marks the plain list back.
		waitFor(() -> market.findViewById(R.id.tv_title).getVisibility() == View.GONE);
		ViewGroup history = openSearch(market).findViewById(R.id.flow_layout);
		// The keyword is kept as the first entry of the search history.
		assertEquals("child", ((TextView) history.getChildAt(0)).getText().toString());

		// off the shelf: gone from the items on sale, still under "All"
		row(mineList, 0, R.id.tv_shelves).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive).performClick();
		// After the confirm the item's state becomes 3101, and the market, refreshed, shows no
		// rows.
		waitFor(() -> "3101".equals(((BarterItem) mineList.getAdapter().getItem(0)).state));
		refresh(market, 0);
		market.findViewById(R.id.tv_gettype).performClick();
		((AdapterView<?>) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list))
				.performItemClick(null, 0, 0);
		waitFor(() -> shown(market) == 1);

		row(mineList, 0, R.id.tv_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive).performClick();
		waitFor(() -> mineList.getAdapter().getCount() == 0);
		// After deletion the refreshed market shows no rows.
		refresh(market, 0);
	}

	@Test
	public void aContactFromAnotherAccountShowsInTheRecords() throws Exception {
		login(SELLER);
		String sellerToken = HmApplication.getInstance().getUserPreferences().getAccessToken();
		// The item is created through the API directly, with no attachments.
		BarterApi.createBarterItem(app, SELLER, sellerToken, 101, "3000", "Lego box", "Bricks", new ArrayList<>());

		BarterListActivity market = openMarket(login(BUYER));
		((ListView) market.findViewById(R.id.pull_refresh_list)).performItemClick(null, 1, 0);
		BarterDetailActivity detail = (BarterDetailActivity) next(market);
		detail.findViewById(R.id.btn_connector).performClick();
		ChatActivity chat = (ChatActivity) next(detail);
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("Is it still there?");
		chat.findViewById(R.id.btn_send).performClick();
		// Runs the main looper for 200 ms so work posted by the send runs.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		String id = new JSONObject(BarterApi.getMyBarterItems(app, SELLER, sellerToken, 101, 0, 20))
				.getJSONObject("data").getJSONArray("item_array").getJSONObject(0).getString("item_id");
		// The seller's contact list for the item is polled until it holds the buyer.
		waitFor(() -> BarterApi.getBarterContacts(app, SELLER, sellerToken, id).contains(BUYER));

		// Signing the seller in again puts the seller's token and chat login back.
		BarterListActivity again = openMarket(login(SELLER));
		again.findViewById(R.id.btn_mine).performClick();
		BarterMineActivity mine = (BarterMineActivity) next(again);
		ListView mineList = mine.findViewById(R.id.pull_refresh_list);
		waitFor(() -> mineList.getAdapter().getCount() == 1);
		row(mineList, 0, R.id.tv_record).performClick();
		BarterRecordActivity records = (BarterRecordActivity) next(mine);
		GridView grid = records.findViewById(R.id.pull_refresh_grid);
		waitFor(() -> grid.getAdapter().getCount() == 1);
		assertEquals(BUYER, ((BarterRecord) grid.getAdapter().getItem(0)).uid);
		grid.performItemClick(null, 0, 0);
		Intent toBuyer = shadowOf(records).getNextStartedActivity();
		// The record opens a chat whose intent carries the buyer's class member entity.
		assertEquals("Amy Zhao", ((ClassMember) toBuyer.getSerializableExtra("entity")).studentName);
	}
}
