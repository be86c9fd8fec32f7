/*
 * Checks the score tab in two ways. The first test opens it through EvaActivity and checks the
 * WebView's settings, the progress bar the chrome client drives and that followed links stay in
 * the view. It then waits for the two report rows for class 101 in the database. The second test
 * builds ScoreActivity directly and reads the form data recorded by NewsTest's PostingWebView
 * shadow, before and after a class change.
 */
package com.ixvito.joyschool.parent.eval;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.EvaActivity;
import com.ixvito.joyschool.parent.activity.ScoreActivity;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.database.SchoolDatabaseHelper;
import com.ixvito.joyschool.parent.news.NewsTest;
import com.ixvito.joyschool.parent.util.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The score tab: the report page itself is the school's web site, so this follows the WebView as far
 * as Robolectric's WebView runs it (clients, the JS bridge object, links kept in the view) and the
 * report list the screen stores from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NewsTest.PostingWebView.class)
public class ScoreTest extends EvalTestSupport {

	@Test
	public void theReportPageIsSetUpAndTheReportsAreStored() {
		EvaActivity eva = start(EvaActivity.class, new Intent(app, EvaActivity.class));
		Activity score = tab(eva, R.id.btn_score);
		assertTrue(score instanceof ScoreActivity);
		WebView web = score.findViewById(R.id.webview);
		ShadowWebView page = shadowOf(web);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertNotNull(page.getJavascriptInterface("local_obj"));

		View progress = score.findViewById(R.id.progressbar);
		// At 40 percent the progress bar stays visible; at 100 it is hidden.
		page.performSuccessfulPageLoadClientCallbacks();
		page.getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, progress.getVisibility());
		page.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, progress.getVisibility());
		// A followed link is loaded in the same view, so it becomes the last loaded URL.
		page.getWebViewClient().shouldOverrideUrlLoading(web, "https://www.schoolapp.example/app_report/601");
		assertEquals("https://www.schoolapp.example/app_report/601", page.getLastLoadedUrl());

		// The report rows are stored in the background, so the count is polled until both rows for
		// class 101 exist.
		waitFor(() -> count("select * from ixvito_score where score_class_id = 101") == 2);
	}

	@Test
	public void aClassChangeRepostsTheReportForTheParentsMemberInTheNewClass() throws Exception {
		UserPreferences prefs = HmApplication.getInstance().getUserPreferences();
		for (int classId : new int[] { 101, 103 }) {
			// Member rows are stored for both classes so the parent's member id can be found in
			// each.
			storeMembers(PARENT, prefs.getAccessToken(), classId);
		}
		ActivityController<ScoreActivity> score = Robolectric.buildActivity(ScoreActivity.class, new Intent(app, ScoreActivity.class)).setup();
		NewsTest.PostingWebView page = Shadow.extract(score.get().findViewById(R.id.webview));
		// Class 101 posts member_id 511. After setClassId(103), only pause and resume run, and the
		// post is rebuilt with class 103 and member 513.
		assertTrue(page.postedData.endsWith("&class_id=101&pagesize=10&offset=0&member_id=511"));
		prefs.setClassId(103);
		score.pause().resume();
		assertTrue(page.postedData.endsWith("&class_id=103&pagesize=10&offset=0&member_id=513"));
	}

	private int count(String sql) {
		// try-with-resources closes the cursor once its row count is read.
		try (Cursor c = SchoolDatabaseHelper.getInstance(app).getReadableDatabase().rawQuery(sql, null)) {
			return c.getCount();
		}
	}
}
