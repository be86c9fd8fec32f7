/*
 * Caches the three text views of one calendar cell, so CalendarAdapter.getView can rebind a
 * recycled view through its tag.
 */
package com.ixvito.joyschool.parent.adapter;

import android.widget.TextView;

final class CalendarDayHolder {
	/**
	 * 公历日期和农历日期
	 */
	TextView dayText;
	/**
	 * 上半部分的状态
	 */
	TextView topView;
	/**
	 * 下半部分的状态
	 */
	TextView bottomView;

	/**
	 * 日历界面持有者对象
	 */
	CalendarDayHolder(CalendarAdapter calendar) {
		this.calendar = calendar;
	}

	final CalendarAdapter calendar;
}
