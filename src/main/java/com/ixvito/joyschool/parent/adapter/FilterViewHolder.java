package com.ixvito.joyschool.parent.adapter;

import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvito.joyschool.parent.model.ClassSearchFilter;

/**
 * Caches the views of one question row: four radio buttons (single1 to single4) or eight check
 * boxes (multi1 to multi8), each with its title.
 */
final class FilterViewHolder {
	// The question these views were last bound to.
	ClassSearchFilter question;
	TextView singleTitle;
	TextView multiTitle;
	RadioButton single1;
	RadioButton single2;
	RadioButton single3;
	RadioButton single4;
	CheckBox multi1;
	CheckBox multi2;
	CheckBox multi3;
	CheckBox multi4;
	CheckBox multi5;
	CheckBox multi6;
	CheckBox multi7;
	CheckBox multi8;
}
