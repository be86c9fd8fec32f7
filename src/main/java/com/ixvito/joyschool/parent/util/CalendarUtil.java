/*
 * Calendar helpers: a leap-year test, the weekday a month starts on, and the day count of a month.
 * The instance methods also keep their last result in fields.
 */
package com.ixvito.joyschool.parent.util;

import java.util.Calendar;

/**
 * 计算日、月的逻辑辅助类
 */
public final class CalendarUtil{
	private  int daysInMonth=0;
	private int firstWeekday=0;

	/**
	 * 是否闰年
	 */
	public static boolean isLeapYear(int year){
		return (year%100==0&&year%400==0 ||year%100!=0&&year%4==0);
	}

	/**
	 * 获取当前月第一天实际是一周的第几天
	 */
	public final int getFirstWeekday(int year,int month){
		Calendar calendar=Calendar.getInstance();
		calendar.set(year, month-1, 1);
		// DAY_OF_WEEK counts from 1 for Sunday, so the result runs from 0 for Sunday to 6 for
		// Saturday; month-1 above maps to Calendar's zero-based months.
		firstWeekday=calendar.get(Calendar.DAY_OF_WEEK)-1;
		return firstWeekday;
	}

	/**
	 * 获取当前月的天数
	 * @param feb 是否闰年
	 */
	public final int getDaysInMonth(boolean feb,int month){
		switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				daysInMonth=31;
				break;
			case 2:
				daysInMonth=feb?29:28;
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				daysInMonth=30;
				break;
		}
		// A month outside 1 to 12 matches no case, so this returns the value left by the previous
		// call, or 0 on a new instance.
		return daysInMonth;
	}
}
