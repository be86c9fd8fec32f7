package com.ixvito.joyschool.parent.view;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One text row per item of a list dialog, showing the item's text.
 */
public class DialogListAdapter extends ArrayAdapter<Object> {

	public DialogListAdapter(Context context, List items) {
		super(context, android.R.layout.simple_list_item_1, items);
	}
}
