/*
 * Binds evaluation marks to rows of item name and rating bar, with a RatingChangeListener writing
 * user edits back into each mark.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.EvalMark;

import java.util.List;

//周评价
public final class WeekEvaAdapter extends ContextListAdapter {

	private Context context;
	private List items;

	public WeekEvaAdapter(Context context, List list) {
		super(context, list);
		this.context = context;
		this.items = list;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(this.context, convertView, parent,
				R.layout.view_eva_week_item, position);
		TextView Name = (TextView) holder.findView(R.id.tv_name);
		RatingBar ratingBar = (RatingBar) holder.findView(R.id.ratingBar);
		EvalMark mark = (EvalMark) this.items.get(position);
		// Cleared before setRating so the programmatic update does not fire the previous row's
		// listener and overwrite that mark on a recycled view.
		ratingBar.setOnRatingBarChangeListener(null);
		if (mark != null) {
			Name.setText(mark.itemName + "：");
			// markValue must be a parsable number string, or Float.parseFloat throws
			// NumberFormatException.
			ratingBar.setRating(Float.parseFloat(mark.markValue));
		}

		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, mark));
		return holder.convertView;
	}
}
