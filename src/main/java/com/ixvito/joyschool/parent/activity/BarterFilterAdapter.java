/*
 * List adapter that shows each entry of a list of strings as one text row. getView inflates
 * view_barter_filter_item only when no row view is handed in for reuse. It stores a
 * BarterFilterViewHolder in the row's tag, so later calls reuse the cached TextView instead of
 * calling findViewById again.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;

import java.util.List;

final class BarterFilterAdapter extends BaseAdapter {
	final BarterListActivity activity;

	private Context context;

	private List items;

	public BarterFilterAdapter(BarterListActivity owner, Context context, List items) {
		super();
		this.activity = owner;
		this.context = context;
		this.items = items;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int paramInt) {
		return items.get(paramInt);
	}

	public final long getItemId(int paramInt) {
		// The position doubles as the id, so an id names the same entry only while the list order
		// stays unchanged.
		return paramInt;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		BarterFilterViewHolder holder = null;
		if (paramView == null) {
			paramView = LayoutInflater.from(context).inflate(
					R.layout.view_barter_filter_item, null);
			holder = new BarterFilterViewHolder(this);
			paramView.setTag(holder);
			holder.nameView = (TextView) paramView.findViewById(R.id.name);
		} else {
			holder = (BarterFilterViewHolder) paramView.getTag();
		}
		// Each entry must be a CharSequence, or this cast throws.
		holder.nameView.setText((CharSequence) items.get(paramInt));
		return paramView;
	}
}
