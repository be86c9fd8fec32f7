/*
 * Robolectric tests of two web-backed screens, NewsActivity and HabitActivity, against the server
 * and the portal's pages. PostingWebView stands in for the WebView shadow, so each test can read
 * the last URL and form body a screen posted and how many posts it made. Tests sign in with
 * signIn, drive tabs, broadcasts and the page's JavaScript bridge by hand, and check that a share
 * completed by looking into the main looper's queue with completed, before that queue runs.
 */
package com.ixvito.joyschool.parent.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ixvito.joyschool.parent.AppTestSupport;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.HabitActivity;
import com.ixvito.joyschool.parent.activity.NewsActivity;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.http.HttpRequests;
import com.ixvito.joyschool.parent.util.UserPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News and the habit evaluation: web pages of the school's site, their tabs and sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NewsTest.PostingWebView.class)
public class NewsTest extends AppTestSupport {
	static final String PARENT = "13800000000";
	static final String PORTAL = "http://www.portal.example/";

	/** Keeps what a page was posted with; Robolectric's WebView records loadUrl only. */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		/**
		 * Only the last post's URL and body are kept, while posts counts every call, so repeated
		 * loads of one page can be seen.
		 */
		public String postedUrl, postedData;
		int posts;

		@Implementation
		protected void postUrl(String url, byte[] data) {
			postedUrl = url;
			// The body is turned back into UTF-8 text so tests can compare it as a form string.
			postedData = new String(data, StandardCharsets.UTF_8);
			posts++;
		}
	}

	@Test
	public void newsPostsItsPageSwitchesTabsAndShares() throws Exception {
		String token = signIn();
		UserPreferences prefs = HmApplication.getInstance().getUserPreferences();
		// Marked unread first, so the class tab's marker shows and clicking that tab can be seen
		// to set it read.
		prefs.setReadInstitu(false);
		NewsActivity news = start(NewsActivity.class, new Intent(HmApplication.getInstance(), NewsActivity.class));
		WebView web = news.findViewById(R.id.webview);
		PostingWebView page = Shadow.extract(web);
		assertEquals(PORTAL + "news_ue.html", page.postedUrl);
		// The page is posted with the session: fixed client and platform codes, the parent's phone
		// as uid, and the token from signIn.
		assertEquals("client_type=1303&platform=2100&uid=" + PARENT + "&access_token=" + token, page.postedData);
		assertEquals(View.VISIBLE, news.findViewById(R.id.class_tag).getVisibility());

		news.findViewById(R.id.classButton).performClick();
		assertEquals(PORTAL + "teacher.php", page.postedUrl);
		assertEquals("Fine courses", ((TextView) news.findViewById(R.id.name)).getText().toString());
		assertEquals(View.GONE, news.findViewById(R.id.class_tag).getVisibility());
		assertTrue(prefs.isReadInstitu());
		news.findViewById(R.id.GroupButton).performClick();
		assertEquals(PORTAL + "org.php", page.postedUrl);
		assertEquals(View.VISIBLE, news.findViewById(R.id.orgTitle).getVisibility());
		news.findViewById(R.id.newsButton).performClick();
		assertEquals(PORTAL + "news_ue.html", page.postedUrl);
		assertEquals(View.GONE, news.findViewById(R.id.orgTitle).getVisibility());

		// a news push while the screen is open posts the page again
		news.sendBroadcast(new Intent("com.ixvito.joyschool.teacher.BroadCast.NEWS"));
		shadowOf(Looper.getMainLooper()).idle();
		// Five posts: one on start, one for each of the three tab clicks, and one for the
		// broadcast.
		assertEquals(5, page.posts);

		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Library news");
		// button finds the Share control by its text in the window's view tree.
		button(news, "Share").performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Checked before the looper runs, while the completion is still a queued, unhandled
		// message.
		assertTrue(completed(news));
		// waitFor lets the queued work run until NEWS_ID holds n3.
		waitFor(() -> "n3".equals(prefs.preferences.getString("NEWS_ID", "")));
	}

	@Test
	public void aNewsPushOpensTheCoursesTab() throws Exception {
		signIn();
		// what the push receiver sets before it opens the news screen for a 2718 push
		HmApplication.isFromPush = true;
		NewsActivity news = start(NewsActivity.class, new Intent(HmApplication.getInstance(), NewsActivity.class));
		PostingWebView page = Shadow.extract(news.findViewById(R.id.webview));
		assertEquals(PORTAL + "teacher.php", page.postedUrl);
		// The screen clears the static flag, so it does not carry into a later opening.
		assertFalse(HmApplication.isFromPush);
	}

	@Test
	public void habitSharesThePageThatOffersSharingAndLogsIt() throws Exception {
		signIn();
		ActivityController<HabitActivity> screen = Robolectric.buildActivity(HabitActivity.class,
				new Intent(HmApplication.getInstance(), HabitActivity.class)).setup();
		HabitActivity habit = screen.get();
		WebView web = habit.findViewById(R.id.webview);
		PostingWebView page = Shadow.extract(web);
		assertEquals(PORTAL + "app_eval.php", page.postedUrl);

		// an item page loads; what the page's script would hand to local_obj is handed as it would be
		String item = PORTAL + "eval_item?i=7";
		// A page start hides the right-hand share icon; it shows again only after the bridge says
		// the page can be shared.
		shadowOf(web).getWebViewClient().onPageStarted(web, item, null);
		assertEquals(View.GONE, habit.findViewById(R.id.iv_right).getVisibility());
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Reads every day");
		shadowOf(web).getWebViewClient().onPageFinished(web, item);
		// local_obj is the interface the screen registered on the WebView; call invokes its
		// methods by reflection, as the page's script would.
		Object bridge = shadowOf(web).getJavascriptInterface("local_obj");
		call(bridge, "getBackUrl", "app_eval_target_list.html");
		call(bridge, "getShareValue", "1");
		call(bridge, "getShareContent", "Tom read for 20 minutes");
		// The bridge calls reach the views only after the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, habit.findViewById(R.id.iv_right).getVisibility());

		habit.findViewById(R.id.rl_share).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(completed(habit));

		// Weixin answers the app's WXEntryActivity; back from it the item share is logged (code 2614)
		screen.pause();
		// next takes the activity the share started, so resuming the screen acts as the return
		// from it.
		next(habit);
		screen.resume();
		waitFor(() -> server.funcLogs(PARENT).contains(2614L));

		button(habit, "Back").performClick();
		// Back posts the portal address joined with the URL handed in through getBackUrl.
		assertEquals(PORTAL + "app_eval_target_list.html", page.postedUrl);
	}

	/** Signs the parent in at the server and keeps the session as the login screen does; the token. */
	static String signIn() throws Exception {
		HmApplication app = HmApplication.getInstance();
		// Two requests: the auth code from authorize is exchanged for the access token. The token
		// is stored with the password and returned, so tests can compare it with the posted body.
		String auth = HttpRequests.postJson(app, "http://203.0.113.1:81/auth/authorize/",
				new JSONObject().put("uid", PARENT).put("secure_pwd", "123456").toString());
		String code = new JSONObject(auth).getJSONObject("data").getString("auth_code");
		String answer = HttpRequests.postJson(app, "http://203.0.113.1:81/auth/access_token/",
				new JSONObject().put("uid", PARENT).put("auth_code", code).toString());
		String token = new JSONObject(answer).getJSONObject("data").getString("access_token");
		app.getUserPreferences().saveLoginInfo(PARENT, "123456", token);
		return token;
	}

	/** The share came back complete: the screen's onComplete posted message 1 to the screen itself. */
	static boolean completed(Activity screen) {
		// Walks the main looper's pending messages through the queue's mMessages field and each
		// message's next field. A match is what 1 on a handler whose mCallback is the screen
		// itself.
		Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
		for (; m != null; m = ReflectionHelpers.getField(m, "next")) {
			if (m.what == 1 && ReflectionHelpers.getField(m.getTarget(), "mCallback") == screen) {
				return true;
			}
		}
		return false;
	}

	/** A page's script calling local_obj. */
	static void call(Object bridge, String method, String value) throws Exception {
		Method m = bridge.getClass().getMethod(method, String.class);
		// setAccessible lets the call reach a bridge whose class is not public.
		m.setAccessible(true);
		m.invoke(bridge, value);
	}

	static Button button(Activity screen, String text) {
		// Searches depth first from the window's decor view and returns null when no button has
		// that text.
		return find((ViewGroup) screen.getWindow().getDecorView(), text);
	}

	private static Button find(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// The first match in child order wins, and a child's subtree is searched before its
			// later siblings.
			if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
				return (Button) child;
			}
			if (child instanceof ViewGroup) {
				Button found = find((ViewGroup) child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
