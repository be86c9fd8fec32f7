/*
 * Holds the name TextView of one filter row, kept in that row's tag.
 */
package com.ixvito.joyschool.parent.activity;

import android.widget.TextView;

final class BarterFilterViewHolder {
	final BarterFilterAdapter adapter;

	BarterFilterViewHolder(BarterFilterAdapter owner) {
		adapter = owner;
	}

	TextView nameView;
}
