package com.ixvito.joyschool.parent.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Chinese lunar calendar for solar dates from 1900-01-31 (lunar 1900, first month, day 1) to the
 * end of lunar year 2100. Each entry of LUNAR_INFO describes one lunar year: bits 15..4 tell for
 * months 1..12 whether the month has 30 days (set) or 29, bits 3..0 give the leap month (0 =
 * none), and bit 16 tells whether that leap month has 30 days.
 */
public final class LunarUtils {
	private static final int[] LUNAR_INFO = {
		0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
		0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
		0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
		0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
		0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
		0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
		0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
		0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
		0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
		0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
		0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
		0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
		0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
		0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
		0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
		0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
		0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
		0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
		0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
		0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
		0x0d520 }; // 2100
	private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
	private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
	private static final String ZODIAC = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] DIGITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
	// 1900-01-31, lunar new year of 1900, in days since 1970-01-01
	private static final long BASE_DAY = -25537;

	// The lunar day (1..30) of the date last given to getLunarDate.
	public int lunarDay;

	private static int leapMonthOf(int year) {
		return LUNAR_INFO[year - 1900] & 0xf;
	}

	private static int monthDays(int year, int month) {
		return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
	}

	private static int leapDays(int year) {
		if (leapMonthOf(year) == 0) {
			return 0;
		}
		return (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
	}

	private static int yearDays(int year) {
		int days = leapDays(year);
		for (int month = 1; month <= 12; month++) {
			days += monthDays(year, month);
		}
		return days;
	}

	/**
	 * Converts a solar date (month 1..12) and returns the text for a calendar cell: the month name
	 * on the first day of a lunar month ("正月", "闰四月"), else the day ("初二", "十五", "廿三").
	 * Sets lunarDay.
	 */
	public String getLunarDate(int year, int month, int day) {
		Calendar solar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		solar.clear();
		solar.set(year, month - 1, day);
		int offset = (int) (solar.getTimeInMillis() / 86400000L - BASE_DAY);
		int y = 1900;
		while (offset >= yearDays(y)) {
			offset -= yearDays(y);
			y++;
		}
		int leap = leapMonthOf(y);
		int m = 1;
		boolean inLeap = false;
		while (true) {
			int days = inLeap ? leapDays(y) : monthDays(y, m);
			if (offset < days) {
				break;
			}
			offset -= days;
			if (!inLeap && m == leap) {
				inLeap = true;
			} else {
				inLeap = false;
				m++;
			}
		}
		lunarDay = offset + 1;
		if (lunarDay == 1) {
			return (inLeap ? "闰" : "") + MONTHS[m - 1] + "月";
		}
		if (lunarDay <= 10) {
			return "初" + DIGITS[lunarDay - 1];
		}
		if (lunarDay < 20) {
			return "十" + DIGITS[lunarDay - 11];
		}
		if (lunarDay == 20) {
			return "二十";
		}
		if (lunarDay < 30) {
			return "廿" + DIGITS[lunarDay - 21];
		}
		return "三十";
	}

	/** Stem and branch name of a year, e.g. 2024 gives "甲辰". */
	public static String getGanZhiYear(int year) {
		int n = year - 4;
		return "" + STEMS.charAt(n % 10) + BRANCHES.charAt(n % 12);
	}

	/** Zodiac animal of a year, e.g. 2024 gives "龙". */
	public static String getZodiac(int year) {
		return String.valueOf(ZODIAC.charAt((year - 4) % 12));
	}
}
