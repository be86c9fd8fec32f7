/*
 * Lists schools by name, one SchoolInfo per row, in a shared item layout. Count and item are read
 * from the public items field instead of the base class, so a caller that replaces that field
 * changes what these methods return.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.SchoolInfo;

import java.util.List;

public final class JoinClassSchoolAdapter extends ContextListAdapter {
	private Context context;
	public List items;

	public JoinClassSchoolAdapter(Context context, List items) {
		super(context, items);
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row position doubles as the id, so ids do not stay with a school if the list order
		// changes.
		return (long) position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(this.context, convertView, parent,
				R.layout.view_setting_join_class_school_item, position);
		SchoolInfo school = (SchoolInfo) this.items.get(position);
		((TextView) holder.findView(R.id.name)).setText(school.name);
		return holder.convertView;
	}
}
