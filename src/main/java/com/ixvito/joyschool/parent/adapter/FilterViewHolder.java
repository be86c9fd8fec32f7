package com.ixvito.joyschool.parent.adapter;

import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Caches the views of one filter row: four radio buttons and eight check boxes, checkItem0 to
 * checkItem7.
 */
final class FilterViewHolder {
	TextView titleView;
	TextView subtitleView;
	RadioButton radioFirst;
	RadioButton radioSecond;
	RadioButton radioThird;
	RadioButton radioFourth;
	CheckBox checkItem0;
	CheckBox checkItem1;
	CheckBox checkItem2;
	CheckBox checkItem3;
	CheckBox checkItem4;
	CheckBox checkItem5;
	CheckBox checkItem6;
	CheckBox checkItem7;
}
