/*
 * Launches the app twice from the manifest's launcher inside one test. The first start lands on
 * the help pages, whose start button stays hidden until the third page and then opens the login.
 * The second launch goes straight to the login screen.
 */
package com.ixvito.joyschool.parent;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvito.joyschool.parent.activity.HelpActivity;
import com.ixvito.joyschool.parent.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first start shows the help pages, whose start button opens the login; later starts open the login. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

	@Test
	public void firstStartShowsHelpThenLogin() {
		Activity help = Start.launch();
		assertTrue(help instanceof HelpActivity);
		View startButton = help.findViewById(R.id.btn_start);
		// The start button is hidden on the first page; paging to index 2 must make it visible.
		assertEquals(View.GONE, startButton.getVisibility());
		((ViewPager) help.findViewById(R.id.s_viewPage)).setCurrentItem(2);
		assertEquals(View.VISIBLE, startButton.getVisibility());
		startButton.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
		// Opening the login also finishes the help screen.
		assertTrue(help.isFinishing());

		// Same test, second start: the help pages are skipped.
		assertTrue(Start.launch() instanceof LoginActivity);
	}
}
