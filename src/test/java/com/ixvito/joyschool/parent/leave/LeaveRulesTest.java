/*
 * Robolectric tests of leave rules: lunar labels from LunarUtils, the month grid CalendarAdapter
 * builds with its static selected day, how LeaveParser output is stored by LeaveDao, and the
 * checks the add form makes before sending. The last test signs in through LeaveTest.signIn, so it
 * needs the server AppTestSupport talks to. The others run on local code and the test
 * application's database.
 */
package com.ixvito.joyschool.parent.leave;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvito.joyschool.parent.AppTestSupport;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.LeaveAddActivity;
import com.ixvito.joyschool.parent.adapter.CalendarAdapter;
import com.ixvito.joyschool.parent.database.LeaveDao;
import com.ixvito.joyschool.parent.json.LeaveParser;
import com.ixvito.joyschool.parent.model.LeaveEntity;
import com.ixvito.joyschool.parent.util.CalendarUtil;
import com.ixvito.joyschool.parent.util.LunarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeaveRulesTest extends AppTestSupport {

	/**
	 * A fresh LunarUtils for each call, so no state carries between labels. As the asserts show,
	 * the first day of a lunar month gives the month name (with 闰 for a leap month) and other days
	 * give the day name.
	 */
	private static String label(int year, int month, int day) {
		return new LunarUtils().getLunarDate(year, month, day);
	}

	@Test
	public void lunarLabelsOfKnownDates() {
		assertEquals("正月", label(2024, 2, 10));
		assertEquals("三十", label(2024, 2, 9));
		assertEquals("十五", label(2024, 2, 24));
		assertEquals("正月", label(2023, 1, 22));
		assertEquals("闰二月", label(2023, 3, 22));
		assertEquals("闰四月", label(2020, 5, 23));
		assertEquals("七月", label(2012, 8, 17));
		assertEquals("闰冬月", label(2033, 12, 22));
		assertEquals("甲辰", LunarUtils.getGanZhiYear(2024));
		assertEquals("龙", LunarUtils.getZodiac(2024));
	}

	@Test
	public void calendarMonthShowsSolarAndLunarDays() {
		// 14 months back from April 2024 is February 2023; one month back from January is December
		CalendarAdapter feb = new CalendarAdapter(RuntimeEnvironment.getApplication(), null, -14, 2024, 4, 1);
		assertEquals("2023-2", feb.currentYear + "-" + feb.currentMonth);
		// Day d of the month sits at dayLabels[first + d - 1]. Index first - 1 is the padding cell
		// before the 1st, and since February 2023 has 28 days, index first + 28 is padding after
		// it.
		int first = new CalendarUtil().getFirstWeekday(2023, 2);
		assertEquals(" . ", feb.dayLabels[first - 1]);
		// Cells read solar day, a dot, then the lunar label. 20 February 2023 is the first of the
		// second lunar month, so it shows the month name; eight days later, the 28th shows 初九.
		assertEquals("20.二月", feb.dayLabels[first + 19]);
		assertEquals("28.初九", feb.dayLabels[first + 27]);
		assertEquals(" . ", feb.dayLabels[first + 28]);
		CalendarAdapter dec = new CalendarAdapter(RuntimeEnvironment.getApplication(), null, -1, 2024, 1, 1);
		assertEquals("2023-12", dec.currentYear + "-" + dec.currentMonth);

		// a picked day is marked in its own year only
		CalendarAdapter.selectedDate = "2023-2-20";
		TextView picked = feb.getView(first + 19, null, null).findViewById(R.id.tvtext);
		assertEquals(R.drawable.icon_calendar_mark, shadowOf(picked.getBackground()).getCreatedFromResId());
		// An offset of -26 from April 2024 lands on February 2022, and the same day is looked up
		// at the same place relative to that month's first weekday.
		CalendarAdapter yearBefore = new CalendarAdapter(RuntimeEnvironment.getApplication(), null, -26, 2024, 4, 1);
		int first2022 = new CalendarUtil().getFirstWeekday(2022, 2);
		TextView sameDay = yearBefore.getView(first2022 + 19, null, null).findViewById(R.id.tvtext);
		CalendarAdapter.selectedDate = null;
		assertTrue(sameDay.getBackground() instanceof ColorDrawable);
	}

	@Test
	public void parsedLeavesAreCachedOncePerId() {
		// The class id passed in is copied onto every entity. The second leave has null
		// leave_dates, which comes back as an empty list rather than null.
		List leaves = LeaveParser.parseLeaves(101, "[{\"leave_id\":\"7\",\"applicant\":\"Tom\",\"leave_type\":\"2201\","
				+ "\"days\":\"1.5\",\"desc\":\"\",\"create_time\":\"2024-03-01 08:00:00\",\"recip_stat\":\"2401\","
				+ "\"dates_total\":2,\"leave_dates\":[{\"leave_date\":\"2024-3-4 00:00:00\",\"duration_type\":\"2300\"},"
				+ "{\"leave_date\":\"2024-3-5 00:00:00\",\"duration_type\":\"2301\"}]},"
				+ "{\"leave_id\":\"8\",\"applicant\":\"Amy\",\"leave_type\":\"2200\",\"days\":\"0\",\"desc\":\"x\","
				+ "\"create_time\":\"\",\"recip_stat\":\"2400\",\"dates_total\":0,\"leave_dates\":null}]");
		assertEquals(2, leaves.size());
		LeaveEntity tom = (LeaveEntity) leaves.get(0);
		assertEquals("2301", tom.dates.get(1).durationType);
		assertEquals(101, tom.classId);
		assertTrue(((LeaveEntity) leaves.get(1)).dates.isEmpty());

		LeaveDao dao = new LeaveDao(RuntimeEnvironment.getApplication());
		// Saving the same ids a second time reports false. Only after deleteLeaves removes class
		// 101's rows does saving the first leave report true again.
		assertTrue(dao.saveLeaves(leaves));
		assertFalse(dao.saveLeaves(leaves));
		dao.deleteLeaves(101);
		assertTrue(dao.saveLeaves(leaves.subList(0, 1)));
	}

	@Test
	public void formNeedsANameAndDates() throws Exception {
		LeaveTest.signIn("13800000000", 101);
		Intent intent = new Intent().putExtra("tag", "add");
		Activity add = start(LeaveAddActivity.class, intent);
		// The name field is filled in asynchronously; pressing send before that would hit the name
		// check instead of the date check.
		waitFor(() -> ((EditText) add.findViewById(R.id.et_leave_name)).length() > 0);
		add.findViewById(R.id.btn_leave_send).performClick();
		assertEquals("请假日期还没有选哦！", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_leave_name)).setText(" ");
		add.findViewById(R.id.btn_leave_send).performClick();
		assertEquals("请假人不能为空哦！", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}
}
