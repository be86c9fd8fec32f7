/*
 * Per-row cache of the date and average TextViews, filled once by EvaWeekDetailAdapter and read
 * back from the view tag.
 */
package com.ixvito.joyschool.parent.activity;

import android.widget.TextView;

final class EvaWeekDetailViewHolder {
	TextView             dateView;
	TextView             avgView;
	final EvaWeekDetailAdapter adapter;

	EvaWeekDetailViewHolder(EvaWeekDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
