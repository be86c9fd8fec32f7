/*
 * Opens the week tab and checks this week's two item marks, its total, the teacher's comment and
 * the date range. It then follows the history button to the list of past weeks and opens the older
 * week to check its own values. Dates are computed from today, as the screens show them.
 */
package com.ixvito.joyschool.parent.eval;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.EvaActivity;
import com.ixvito.joyschool.parent.model.EvalMark;
import com.ixvito.joyschool.parent.model.WeeklyMark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WeekTest extends EvalTestSupport {

	@Test
	public void theWeekMarksAndThePastWeeksAreShown() {
		EvaActivity eva = start(EvaActivity.class, new Intent(app, EvaActivity.class));
		Activity week = tab(eva, R.id.btn_week);
		ListView marks = week.findViewById(R.id.list);
		waitFor(() -> marks.getAdapter() != null && marks.getAdapter().getCount() == 2);
		// this week: Homework 5 and Discipline 3
		assertEquals("3", ((EvalMark) marks.getAdapter().getItem(1)).markValue);
		// The total is the mean of this week's marks: (5 + 3) / 2 = 4.
		assertEquals("4", text(week, R.id.tv_mark_total));
		assertEquals("Good effort, keep reading every day.", text(week, R.id.et_content));
		// This week runs from six days ago to today, seven days inclusive.
		assertEquals(days(-6) + "~" + days(0), text(week, R.id.tv_name));

		// the history button lists both weeks; the older one opens with its own marks
		button(week.findViewById(android.R.id.content), week.getString(R.string.eva_week_history)).performClick();
		Activity weeks = next(week);
		ListView list = weeks.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("4.5", ((WeeklyMark) list.getAdapter().getItem(1)).average);
		list.performItemClick(null, 1, 1);
		Activity older = next(weeks);
		ListView olderMarks = older.findViewById(R.id.list);
		waitFor(() -> olderMarks.getAdapter() != null && olderMarks.getAdapter().getCount() == 2);
		assertEquals("4.5", text(older, R.id.tv_mark_total));
		assertEquals("A calm and tidy week.", text(older, R.id.et_content));
		// The older week runs from 13 days ago to 7 days ago.
		assertEquals(days(-13) + "~" + days(-7), text(older, R.id.tv_name));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A date relative to today as the screens show it ("3月9日"). */
	private static String days(int offset) {
		// Uses today's date, so the expected range only matches when the screens read the same
		// day. Months and days are not zero-padded.
		LocalDate d = LocalDate.now().plusDays(offset);
		return d.getMonthValue() + "月" + d.getDayOfMonth() + "日";
	}

	/**
	 * Depth-first search that returns the first Button whose text equals the label, or null when
	 * none matches.
	 */
	private static View button(View root, String label) {
		if (root instanceof Button && label.equals(((Button) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = button(((ViewGroup) root).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
