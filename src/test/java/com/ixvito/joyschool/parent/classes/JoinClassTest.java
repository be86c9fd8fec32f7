/*
 * Joins a class for the parent signed in to class 101 by the two routes the join screen offers:
 * typing a class code, or choosing region, school type, school and class. Either route ends on the
 * class info screen, where the support's apply() fills the form and sends it. Afterwards the
 * server's class list must also hold class 102.
 */
package com.ixvito.joyschool.parent.classes;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.ClassSettingActivity;
import com.ixvito.joyschool.parent.activity.JoinClassGetSchoolActivity;
import com.ixvito.joyschool.parent.database.ClassDao;
import com.ixvito.joyschool.parent.view.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Joining a class by its code, or by region, school and class. */
@RunWith(RobolectricTestRunner.class)
public class JoinClassTest extends ClassTestSupport {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void joinByCodeThenTheClassLists() throws Exception {
		signIn(101);
		ClassSettingActivity settings = start(ClassSettingActivity.class, new Intent());
		// ll_joint_grade opens the join screen from the settings.
		settings.findViewById(R.id.ll_joint_grade).performClick();
		Activity join = next(settings);
		((EditText) join.findViewById(R.id.e_class_code)).setText("SH102B");
		join.findViewById(R.id.title_right).performClick();
		// The code is looked up before the info screen starts, so the test waits for the started
		// activity.
		waitFor(() -> shadowOf(join).peekNextStartedActivity() != null);
		Activity info = forResult(join);
		assertEquals(Arrays.asList("Sunny Hill Primary School", "Grade 1", "Class 2", "Wang Lei"),
				Arrays.asList(text(info, R.id.t_school_name), text(info, R.id.t_grade), text(info, R.id.t_class),
						text(info, R.id.t_master_name)));
		// The add screen finishes with result code 2, and handing that back makes the info screen
		// finish with the same code.
		back(info, apply(info, "Tom Chen"));
		assertEquals(2, shadowOf(info).getResultCode());

		assertEquals(Arrays.asList(101, 102, 103), serverClasses());
		// Settings opened again load the new class into the local class table.
		start(ClassSettingActivity.class, new Intent());
		waitFor(() -> new ClassDao(RuntimeEnvironment.getApplication()).findById(102) != null);
	}

	@Test
	public void joinByRegionSchoolAndClass() throws Exception {
		signIn(101);
		JoinClassGetSchoolActivity join = start(JoinClassGetSchoolActivity.class, new Intent());
		// The region button shows the fields used when there is no code.
		join.findViewById(R.id.b_region).performClick();
		assertEquals(View.VISIBLE, join.findViewById(R.id.ll_no_code).getVisibility());
		join.findViewById(R.id.t_region).performClick();
		// Province, city and county each start the next screen for a result. The first row is
		// picked at each level, and the results are handed back from the innermost screen
		// outwards, which leaves the county's text on the join screen.
		Activity province = forResult(join);
		Activity city = pick(province, R.id.list, 0);
		Activity county = pick(city, R.id.list, 0);
		((ListView) county.findViewById(R.id.list)).performItemClick(null, 0, 0);
		back(city, county);
		back(province, city);
		back(join, province);
		assertEquals("Beijing Dongcheng District", text(join, R.id.t_region));

		join.findViewById(R.id.t_school_type).performClick();
		Activity wheel = forResult(join);
		((WheelView) wheel.findViewById(R.id.id_province)).setCurrentItem(1);
		wheel.findViewById(R.id.btn_done).performClick();
		back(join, wheel);
		assertEquals("Primary school", text(join, R.id.t_school_type));

		join.findViewById(R.id.title_right).performClick();
		// Sending with region and type set opens the school list, which loads two schools.
		Activity schools = forResult(join);
		ListView list = schools.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// the search matches the pinyin initials of a Chinese name
		((EditText) schools.findViewById(R.id.search_edit)).setText("dcsy");
		assertEquals(1, list.getAdapter().getCount());
		((EditText) schools.findViewById(R.id.search_edit)).setText("");
		assertEquals(2, list.getAdapter().getCount());

		Activity classes = pick(schools, R.id.list, 0);
		// The chosen school lists three classes.
		waitFor(() -> ((GridView) classes.findViewById(R.id.pick_grade)).getAdapter().getCount() == 3);
		// a class the parent is already in opens nothing
		((GridView) classes.findViewById(R.id.pick_grade)).performItemClick(null, 0, 0);
		assertNull(shadowOf(classes).peekNextStartedActivity());
		// The class at position 1 is Class 2, which the parent has not joined, so it opens its
		// info screen.
		Activity info = pick(classes, R.id.pick_grade, 1);
		assertEquals("Class 2", text(info, R.id.t_class));
		apply(info, "Tom Chen");
		assertEquals(Arrays.asList(101, 102, 103), serverClasses());
	}
}
