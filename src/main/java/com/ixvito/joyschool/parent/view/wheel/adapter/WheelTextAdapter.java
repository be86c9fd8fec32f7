package com.ixvito.joyschool.parent.view.wheel.adapter;

import android.content.Context;

/**
 * The texts a WheelView shows, one per row. A null array is an empty wheel.
 */
public class WheelTextAdapter {
	private final String[] items;

	public WheelTextAdapter(Context context, String[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	public CharSequence getItemText(int index) {
		return items[index];
	}
}
