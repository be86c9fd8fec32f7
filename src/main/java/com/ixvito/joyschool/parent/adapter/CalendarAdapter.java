/*
 * Builds the cells of one month's calendar grid and binds them to day views. The full constructor
 * shifts the given year and month by jumpMonth and works out the month length and the weekday
 * offset of its first day. fillDays then fills 42 labels of the form "day.lunarDay", with " . "
 * for cells outside the month. getView splits each label back into its two parts, colors the
 * cell's top and bottom halves from the map given to setDateStates, and marks the cell matching
 * the static selectedDate. setDateStates redraws every cell through notifyDataSetChanged.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.util.CalendarUtil;
import com.ixvito.joyschool.parent.util.LunarUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class CalendarAdapter extends BaseAdapter {

	/**
	 * Static, so every instance shares one selection. It is expected as year, month and day joined
	 * by "-", in the same unpadded form as the year, month and day fields.
	 */
	public static String selectedDate = null;

	private Context context;
	private String year = "";
	private String month = "";
	private String day = "";

	/**
	 * 是否为闰年
	 */
	private boolean isLeapYear = false;
	/**
	 * 一个月的天数
	 */
	private int monthDays = 0;
	/**
	 * 当月第一天是周几
	 */
	private int firstDayOffset = 0;
	/**
	 * 上一个月的天数
	 */
	private int prevMonthDays = 0;

	/**
	 * 初始化今天的时间
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");

	private String today = "";
	private String todayYear = "";
	private String todayMonth = "";
	private String todayDay = "";

	/**
	 * 每个月要显示的日期
	 */
	public String[] dayLabels = new String[42];

	/**
	 * 今天的下标
	 */
	private int todayIndex = -1;

	/**
	 * 公历计算类
	 */
	private CalendarUtil lunarCalendar = null;

	/**
	 * 阳历转农历API
	 */
	private LunarUtils lunarHelper = null;

	private Resources resources = null;

	/**
	 * 初始化今天的日期
	 */
	public CalendarAdapter() {
		super();
		// The full constructor calls this first, so today's parts are set before fillDays compares
		// against them.
		today = dateFormat.format(new Date());
		todayYear = today.split("-")[0];
		todayMonth = today.split("-")[1];
		todayDay = today.split("-")[2];
	}

	/**
	 * 日历表的适配器
	 */
	public CalendarAdapter(Context context, Resources rs, int jumpMonth,
			int year_c, int month_c, int day_c) {
		this();
		this.context = context;
		lunarCalendar = new CalendarUtil();
		lunarHelper = new LunarUtils();
		resources = rs;

		// 跳转日期的逻辑
		int stepMonth = month_c + jumpMonth;
		// Worked example for a positive sum: base month 11 with jumpMonth 3 gives 14, so the year
		// goes up by one and the month becomes 2. A sum of 12 keeps the year and gives month 12
		// through the modulo-zero branch.
		if (stepMonth > 0) {
			// 跳转后仍在当年或之后的年份
			if (stepMonth % 12 == 0) {
				year_c = year_c - 1 + stepMonth / 12;
				month_c = 12;
			} else {
				year_c = year_c + stepMonth / 12;
				month_c = stepMonth % 12;
			}
		} else {
			// 跳转到之前的年份
			year_c = year_c - 1 + stepMonth / 12;
			// Integer division truncates toward zero. A sum of -1 gives the previous year and
			// month 11, 0 gives the previous year and month 12, and -12 goes two years back with
			// month 12.
			month_c = stepMonth % 12 + 12;
		}

		// 显示具体跳到那个日期
		year = String.valueOf(year_c);
		month = String.valueOf(month_c);
		day = String.valueOf(day_c);
		System.out.println(year + "-" + month + "-" + day);

		int year_num = Integer.parseInt(year);
		int month_num = Integer.parseInt(month);

		// 是否为闰年
		this.isLeapYear = CalendarUtil.isLeapYear(year_num);

		// 一个月的天数
		monthDays = lunarCalendar.getDaysInMonth(isLeapYear, month_num);

		// 所选月份的第一天，是星期几
		firstDayOffset = lunarCalendar.getFirstWeekday(year_num, month_num);

		// 前一个月的天数
		prevMonthDays = lunarCalendar.getDaysInMonth(isLeapYear, month_num - 1);

		// 日期填充方法
		fillDays(year_num, month_num);
	}

	// 用来描述日期的状态
	private HashMap dateStates = new HashMap();

	// 用来设置日期的状态
	public void setDateStates(HashMap dates) {
		// Replaces the map rather than merging into it. Keys are year-month-day strings without
		// zero padding, and values are state codes.
		this.dateStates = dates;
		notifyDataSetChanged();
	}

	// 当前显示的年、月
	public String currentYear = "";
	public String currentMonth = "";
	private String ganZhiYear = "";
	private String lunarDayText = "";
	private String zodiac = "";

	/**
	 * 公历和农历日期的加载
	 */
	private void fillDays(int year_num, int month_num) {

		for (int i = 0; i < dayLabels.length; i++) {

			// Example: with firstDayOffset 3 and monthDays 30, day 1 lands in cell 3 and day 30 in
			// cell 32. Cells 0 to 2 and 33 to 41 get the padding label.
			if (i < firstDayOffset || i >= monthDays + firstDayOffset) {
				// 上一个月的天数与下一个月预留空位
				dayLabels[i] = " . ";
			} else {

				// 具体的日期
				String day = String.valueOf(i - firstDayOffset + 1);

				// 获得对应公历的农历显示
				String lunarDay = lunarHelper.getLunarDate(year_num, month_num, i
						- firstDayOffset + 1);

				// 具体的日, 具体的农历日期
				dayLabels[i] = String.valueOf((i - firstDayOffset + 1) + "."
						+ lunarDay);

				// 获得今天的日期下标
				if (todayYear.equals(String.valueOf(year_num))
						&& todayMonth.equals(String.valueOf(month_num))
						&& todayDay.equals(day)) {
					// todayIndex stays -1 when the shown month is not the current one.
					todayIndex = i;
				}

				// 当前显示的年、月
				currentYear = String.valueOf(year_num);
				// These get the same values on every in-month day; ganZhiYear and zodiac depend
				// only on the year.
				currentMonth = String.valueOf(month_num);

				// 天干年
				ganZhiYear = LunarUtils.getGanZhiYear(year_num);

				// Read right after getLunarDate for this cell, so after the loop it holds the
				// value read on the month's last day.
				lunarDayText = lunarHelper.lunarDay == 0 ? "" : String
						.valueOf(lunarHelper.lunarDay);

				// 生肖
				zodiac = LunarUtils.getZodiac(year_num);
			}
		}
	}

	@Override
	public int getCount() {
		return dayLabels.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CalendarDayHolder holder = null;

		// On first use the cell is inflated and a holder is stored in its tag; recycled views get
		// the holder back from that tag.
		if (convertView == null) {
			holder = new CalendarDayHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_leave_calendar_day_item, null);

			holder.dayText = (TextView) convertView.findViewById(R.id.tvtext);
			holder.topView = (TextView) convertView.findViewById(R.id.top);
			holder.bottomView = (TextView) convertView
					.findViewById(R.id.buttom);
			convertView.setTag(holder);
		} else {
			holder = (CalendarDayHolder) convertView.getTag();
		}

		// " . " splits into two single spaces, so padding cells show a blank day and blank lunar
		// text.
		String day = dayLabels[position].split("\\.")[0];
		String lunarDay = dayLabels[position].split("\\.")[1];

		// 对于  公历和农历的字体大小、字体加粗进行设置
		SpannableString sp = new SpannableString(day + "\n" + lunarDay);
		sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
				day.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new RelativeSizeSpan(1.2f), 0, day.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (lunarDay != null || lunarDay != "")
			sp.setSpan(new RelativeSizeSpan(0.75f), day.length() + 1,
					dayLabels[position].length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		holder.dayText.setText(sp);
		// Grey is set first so recycled cells lose the black of in-month days; only in-month
		// positions turn black.
		holder.dayText.setTextColor(Color.GRAY);
		// 改变每月几号的字体颜色
		if (position < monthDays + firstDayOffset && position >= firstDayOffset) {
			holder.dayText.setTextColor(Color.BLACK);
		}

		if (dateStates == null) {
			;
		} else {
			// The key uses the shown year and month, so map keys must use the same unpadded form.
			// Padding cells give a key ending in a space.
			String dateKey = year + "-" + month + "-" + day;// 日期
			if (dateStates.containsKey(dateKey)) {
				if (((String) dateStates.get(dateKey))
						.equals("2300")) {
					// "2300" colors both halves, "2301" only the top and "2302" only the bottom.
					holder.topView.setBackgroundColor(Color.rgb(255, 204, 96));
					holder.bottomView.setBackgroundColor(Color
							.rgb(255, 204, 96));
				} else if (((String) dateStates.get(dateKey))
						.equals("2301")) {
					holder.topView.setBackgroundColor(Color.rgb(255, 204, 96));
					holder.bottomView.setBackgroundColor(Color.WHITE);
				} else if (((String) dateStates.get(dateKey))
						.equals("2302")) {
					holder.topView.setBackgroundColor(Color.WHITE);
					holder.bottomView.setBackgroundColor(Color
							.rgb(255, 204, 96));
				}
			} else {
				// Dates absent from the map reset both halves to white, which clears colors left
				// by a recycled view.
				holder.topView.setBackgroundColor(Color.WHITE);
				holder.bottomView.setBackgroundColor(Color.WHITE);
			}
		}

		// 标记选中的日期
		if (selectedDate != null) {
			// The year, month and day parts of the selected date are compared with this cell.
			if (selectedDate.split("-")[0].equals(this.year)
					&& selectedDate.split("-")[1].equals(this.month)
					&& selectedDate.split("-")[2].equals(day)) {
				holder.dayText.setBackgroundResource(R.drawable.icon_calendar_mark);
			} else {
				holder.dayText.setBackgroundColor(0);
			}
		} else {
			holder.dayText.setBackgroundColor(0);
		}
		return convertView;
	}
}
