/*
 * Renders each Course as a row with its name, total and remaining periods, payment date and fee,
 * and an expandable grid of class days. Each row's toggle area and button get listeners built from
 * this adapter and that row's Course. The grid gets a fresh LeaveDateAdapter on every bind. The
 * expanded flag kept on the Course decides whether the grid is visible, so the open or closed
 * state survives view recycling.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.Course;
import com.ixvito.joyschool.parent.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class CourseListAdapter extends ContextListAdapter {
	Context context;
	private List courses;
	public OnStatusChangeListener callback;

	public CourseListAdapter(Context context, List courses) {
		super(context, courses);
		this.context = context;
		this.courses = courses;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, R.layout.view_course_item, position);
		TextView courseName = viewHolder.findView(R.id.courseName);
		TextView courseTimes = viewHolder.findView(R.id.courseTimes);
		TextView courseFee = viewHolder.findView(R.id.paidFee);
		LinearLayout llClass = viewHolder.findView(R.id.ll_class);
		GridView classDays = viewHolder.findView(R.id.grid_date);
		ImageView showTag = viewHolder.findView(R.id.show_tag);
		Button courseButton = viewHolder.findView(R.id.courseButton);
		Course course = (Course) courses.get(position);
		courseName.setText(course.courseName);
		courseTimes.setText("共计" + formatCount(course.totalPeriod) + "课时，剩余" + formatCount(course.lastPeriod)
				+ "课时");
		String date = course.paidTime;
		// paidTime must start with a year-month-day part before any space. With fewer than three
		// dash-separated fields, these indexes throw ArrayIndexOutOfBoundsException.
		String year = date.split(" ")[0].split("-")[0];
		String month = date.split(" ")[0].split("-")[1];
		String day = date.split(" ")[0].split("-")[2];
		// Only one leading zero is removed, so "07" becomes "7" and "00" becomes "0".
		if (month.startsWith("0")) {
			month = month.substring(1);
		}
		if (day.startsWith("0")) {
			day = day.substring(1);
		}
		String fullDate = String.valueOf(new StringBuilder(String.valueOf(year)).append("年").append(month).append("月")
				.append(day).append("日").toString());
		courseFee.setText(fullDate + ("交费" + course.fee + "元"));
		// The class-day section appears only when classCount is positive.
		if (course.classCount > 0) {
			llClass.setVisibility(View.VISIBLE);
		} else {
			llClass.setVisibility(View.GONE);
		}
		// An expanded value of 1 opens the grid with the up arrow; any other value collapses it
		// with the down arrow.
		if (course.expanded == 1) {
			classDays.setVisibility(View.VISIBLE);
			showTag.setImageResource(R.drawable.icon_resutl_up);
		} else {
			classDays.setVisibility(View.GONE);
			showTag.setImageResource(R.drawable.icon_result_down);
		}
		// A new listener is attached on every bind, so a recycled view always targets its current
		// Course and position.
		llClass.setOnClickListener(new ToggleClickListener(this, course, position));
		courseButton.setOnClickListener(new CourseChangeClickListener(this, course));
		// clientClasses must be an ArrayList, or the cast throws.
		ArrayList leaveDays = (ArrayList) course.clientClasses;
		classDays.setAdapter(new LeaveDateAdapter(context, leaveDays));
		return viewHolder.convertView;
	}

	/**
	 * A blank count gives "0". Otherwise the count is parsed as a float and truncated toward zero,
	 * so "12.5" gives "12". Non-numeric text throws NumberFormatException.
	 */
	private static String formatCount(String count) {
		if (StringUtils.isBlank(count)) {
			return "0";
		}
		int c = Float.valueOf(count).intValue();
		return String.valueOf(c);
	}
}
