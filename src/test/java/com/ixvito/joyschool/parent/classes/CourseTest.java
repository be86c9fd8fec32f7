/*
 * Walks from the class settings to the parent's courses, and from one course to its check-ins and
 * its lesson records, as the server lists them for the parent signed in to class 101. Each of
 * these screens loads its list in the background. For that reason loaded() polls until the adapter
 * exists and holds exactly the expected count.
 */
package com.ixvito.joyschool.parent.classes;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.ClassSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The parent's courses from the class settings, their check-ins and their lesson records. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest extends ClassTestSupport {

	private static ListView loaded(Activity a, int count) {
		ListView list = a.findViewById(R.id.pull_refresh_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void courseListWithItsCheckinsAndRecords() throws Exception {
		signIn(101);
		ClassSettingActivity settings = start(ClassSettingActivity.class, new Intent());
		settings.findViewById(R.id.ll_my_grage).performClick();
		Activity courses = next(settings);
		ListView list = loaded(courses, 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Piano", text(row, R.id.courseName));
		// A course row starts with its class grid hidden. Clicking ll_class shows it, and the row
		// is bound again from the adapter to pick up the change.
		assertEquals(View.GONE, row.findViewById(R.id.grid_date).getVisibility());
		row.findViewById(R.id.ll_class).performClick();
		row = list.getAdapter().getView(0, row, list);
		GridView classes = row.findViewById(R.id.grid_date);
		assertEquals(View.VISIBLE, classes.getVisibility());

		// Tapping the first class opens the check-ins of that class.
		classes.getAdapter().getView(0, null, classes).performClick();
		ListView checkins = loaded(next(courses), 2);
		// newest first: late a week ago, present two weeks ago
		assertEquals("迟到", text(checkins.getAdapter().getView(0, null, checkins), R.id.tv_type));
		assertEquals("出席", text(checkins.getAdapter().getView(1, null, checkins), R.id.tv_type));

		// The course button on the same row opens the lesson records of the course, whose teacher
		// text is the name followed by a fixed suffix.
		row.findViewById(R.id.courseButton).performClick();
		ListView records = loaded(next(courses), 1);
		assertEquals("Li Na老师", text(records.getAdapter().getView(0, null, records), R.id.teacherTextView));
	}
}
