/*
 * Binds class entries to a single clickable text row showing the class name and hands each row a
 * LeaveDateClickListener bound to that class.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.ClassInfo2;

import java.util.List;

public final class LeaveDateAdapter extends ContextListAdapter {
	Context context;
	private List items;

	public LeaveDateAdapter(Context context, List list) {
		super(context, list);
		this.context = context;
		this.items = list;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(this.context, convertView, parent,
				R.layout.view_leave_date_item, position);
		TextView leaveTextView = (TextView) holder.findView(R.id.leave_date);
		leaveTextView.setTextColor(0xff79abff);
		ClassInfo2 classInfo2 = (ClassInfo2) this.items.get(position);
		// Gravity value 3 is Gravity.LEFT.
		leaveTextView.setGravity(3);
		// The 班 suffix is added only when the name lacks it, so it is never doubled; a null
		// className throws here.
		if(classInfo2.className.contains("班")){
			leaveTextView.setText(classInfo2.className);
		}else{
			leaveTextView.setText(classInfo2.className + "班");
		}
		// Reattached on each bind so a recycled row opens the class it now shows.
		leaveTextView
		.setOnClickListener(new LeaveDateClickListener(this, classInfo2));
		return holder.convertView;
	}
}
