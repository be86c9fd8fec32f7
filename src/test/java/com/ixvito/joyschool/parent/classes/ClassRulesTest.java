/*
 * Checks the rules under the class screens without driving whole flows: lookups in the region
 * database, how the course, check-in and class parsers treat missing or ill-typed keys, and the
 * checks the join screens make before anything is sent. The first three tests call the static
 * lookups and parsers directly. The last test signs in through the shared support and clicks the
 * join screens. It then asks the server for the parent's classes, to show that a refused form
 * changed nothing there.
 */
package com.ixvito.joyschool.parent.classes;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.JoinClassAddInfoActivity;
import com.ixvito.joyschool.parent.activity.JoinClassGetSchoolActivity;
import com.ixvito.joyschool.parent.json.ClassJsonParser;
import com.ixvito.joyschool.parent.json.CourseParser;
import com.ixvito.joyschool.parent.model.ClassInfo;
import com.ixvito.joyschool.parent.model.ClassInfo2;
import com.ixvito.joyschool.parent.model.Course;
import com.ixvito.joyschool.parent.region.CityDbUtil;
import com.ixvito.joyschool.parent.region.RegionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the class jobs rest on: the region database, the course parsers, the join checks. */
@RunWith(RobolectricTestRunner.class)
public class ClassRulesTest extends ClassTestSupport {

	@Test
	public void regionDatabaseLookups() {
		Context a = RuntimeEnvironment.getApplication();
		assertEquals(Arrays.asList("Beijing", "Shanghai", "Zhejiang", "Guangdong"), CityDbUtil.getProvinces(a));
		assertEquals(Arrays.asList("Guangzhou", "Shenzhen"), CityDbUtil.getCities(a, "Guangdong"));
		// Beijing is passed as both province and city here; the list is raw, so each element is
		// cast to RegionItem.
		List regions = CityDbUtil.getRegions(a, "Beijing", "Beijing");
		assertEquals(4, regions.size());
		RegionItem first = (RegionItem) regions.get(0);
		assertEquals(Arrays.asList("110101", "Dongcheng District", "Beijing Dongcheng District"),
				Arrays.asList(first.code, first.area, first.description));
		// A lookup by code gives a description that joins province, city and area with spaces,
		// while the Beijing row above reads only province and area.
		assertEquals("Guangdong Shenzhen Nanshan District", CityDbUtil.getRegionByCode(a, "440305").description);
		// An unknown code still returns an item, since its description is read with no null check,
		// but that description is null.
		assertNull(CityDbUtil.getRegionByCode(a, "999999").description);
		// An unknown province gives an empty list, not null.
		assertEquals(0, CityDbUtil.getCities(a, "Atlantis").size());
	}

	@Test
	public void courseParsersKeepTheItemsBeforeABadOne() {
		// Piano parses in full, but Art has a text class_count where a number is read. The result
		// holds only Piano, so Chess after it is not read either, even though a course with only a
		// name parses in the next test.
		List courses = CourseParser.parseCourseFees("[{\"course_id\":\"k1\",\"course_name\":\"Piano\",\"class_count\":1,"
				+ "\"client_class\":[{\"class_id\":\"pc1\",\"class_name\":\"Sat\",\"checkin_flag\":\"101\"},{\"x\":1}]},"
				+ "{\"course_name\":\"Art\",\"class_count\":\"many\"},{\"course_name\":\"Chess\"}]");
		assertEquals(1, courses.size());
		Course piano = (Course) courses.get(0);
		// Inside a course, a nested class with none of the known keys is still kept, with its
		// fields left null.
		assertEquals(2, piano.clientClasses.size());
		ClassInfo2 sat = (ClassInfo2) piano.clientClasses.get(0);
		assertEquals(Arrays.asList("pc1", "Sat", "101"), Arrays.asList(sat.classId, sat.className, sat.checkinFlag));
		assertNull(((ClassInfo2) piano.clientClasses.get(1)).classId);

		// The second check-in has only its id, and of the two check-ins one is kept.
		assertEquals(1, CourseParser.parseCheckins("[{\"checkin_id\":\"1\",\"attender_id\":\"s\",\"create_time\":\"t\","
				+ "\"checkin_type\":\"3200\"},{\"checkin_id\":\"2\"}]").size());
		// A log entry with no key but id yields nothing, and text that is not JSON gives an empty
		// list rather than an exception.
		assertEquals(0, CourseParser.parseOperationLogs("[{\"id\":\"r1\"}]").size());
		assertEquals(0, CourseParser.parseOperationLogs("not json").size());
	}

	@Test
	public void optionalKeysAreFoundByTheirOwnName() {
		String common = "\"grade\":\"3\",\"org_id\":1,\"org_name\":\"School\",\"master_name\":\"Li Na\","
				+ "\"master_phone\":\"1\",\"start_date\":\"\",\"end_date\":\"\",\"district_code\":\"110101\"";
		// The first class has no joined key and the second has one; both are kept, so joined is
		// read only when it is present.
		List classes = ClassJsonParser.parseClasses("[{\"class_id\":1,\"class_name\":\"Open to join\"," + common + "},"
				+ "{\"class_id\":2,\"class_name\":\"Two\",\"joined\":1," + common + "}]");
		assertEquals(2, classes.size());
		assertEquals(1, ((ClassInfo) classes.get(1)).joined);
		List courses = CourseParser.parseCourseFees("[{\"course_name\":\"Piano\",\"paid_fee\":\"100\"}]");
		assertEquals("100", ((Course) courses.get(0)).paidFee);
	}

	@Test
	public void joinChecksTheFormAndTheCode() throws Exception {
		signIn(101);
		ClassInfo two = new ClassInfo();
		two.classId = 102;
		// The add screen gets the class through the class_info extra.
		JoinClassAddInfoActivity add = start(JoinClassAddInfoActivity.class, new Intent().putExtra("class_info", two));
		// Each send with one more field filled shows the next missing-field toast, so the checks
		// run in the order name, identity, gender.
		add.findViewById(R.id.title_right).performClick();
		assertEquals(add.getString(R.string.student_name_not_null), ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.e_student_name)).setText("Tom Chen");
		add.findViewById(R.id.title_right).performClick();
		assertEquals(add.getString(R.string.parent_identity_not_null), ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(R.id.t_parent_identity)).setText("Father");
		add.findViewById(R.id.title_right).performClick();
		assertEquals(add.getString(R.string.student_sex_is_null), ShadowToast.getTextOfLatestToast());
		// No join went through: the server still lists the two classes the parent already had.
		assertEquals(Arrays.asList(101, 103), serverClasses());

		JoinClassGetSchoolActivity join = start(JoinClassGetSchoolActivity.class, new Intent());
		// This first send has an empty code; the final assertion covers it too, since neither send
		// starts an activity.
		join.findViewById(R.id.title_right).performClick();
		((EditText) join.findViewById(R.id.e_class_code)).setText("NOPE42");
		join.findViewById(R.id.title_right).performClick();
		// The unknown code is refused only after the lookup answers, so the toast is polled for.
		waitFor(() -> join.getString(R.string.inexistence_class).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(join).peekNextStartedActivity());
	}
}
