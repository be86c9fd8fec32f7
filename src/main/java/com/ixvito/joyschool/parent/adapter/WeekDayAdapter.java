/*
 * Supplies a fixed row of week-day labels from an array of string resource ids, inflating one text
 * cell per entry and reusing recycled cells.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;

public final class WeekDayAdapter extends BaseAdapter {
	private Context context;
	// String resource ids of the labels shown in the cells
	private int[] dates;

	public WeekDayAdapter(Context context, int[] dates) {
		this.context = context;
		this.dates = dates;
	}

	@Override
	public final int getCount() {
		return this.dates.length;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the resource id stored at that position.
		return Integer.valueOf(position);
	}

	@Override
	public final long getItemId(int position) {
		return (long) position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.view_leave_calendar_week_item, (ViewGroup) null);
		}

		TextView textView = (TextView) convertView.findViewById(R.id.tvtext);
		// This value is the ARGB int for opaque black.
		textView.setTextColor(-16777216);
		textView.setText(this.dates[position]);
		return convertView;
	}
}
