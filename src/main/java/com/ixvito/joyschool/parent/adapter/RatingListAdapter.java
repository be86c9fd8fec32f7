/*
 * Shows one RatingBar row per ItemMark, in either editable or read-only mode. In editable mode,
 * the static ratings map is the source of each row's stars, and each pick is copied into
 * item.score. The constructor seeds that map with "5" for every item id, and RatingBarListener
 * updates it. Read-only rows show item.score and hide the rank label.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.ItemMark;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.view.RatingBar;

import java.util.HashMap;
import java.util.List;

public final class RatingListAdapter extends ContextListAdapter {
	private Context context;
	private boolean editable;
	private List items;
	/**
	 * The map is static, so all instances share it and each new adapter replaces it; items with
	 * equal ids share one entry.
	 */
	public static HashMap ratings;

	public RatingListAdapter(Context context, List items,boolean editable) {
		super(context, items);
		this.items = items;
		this.context = context;
		this.editable = editable;
		ratings = new HashMap();
		// Seeding every id with "5" makes five stars the default before any tap.
		for (int i = 0; i < items.size(); i++) {
			ratings.put(((ItemMark) items.get(i)).id, "5");
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, R.layout.view_command_star_item,
				position);
		TextView name = viewHolder.findView(R.id.tv_name);
		TextView rank = viewHolder.findView(R.id.tv_rank);
		RatingBar rating = viewHolder.findView(R.id.ratingBar);
		ItemMark item = (ItemMark) items.get(position);
		if (item != null) {
			name.setText(item.name);
		}
		// Editable rows rebind at the user's pick kept in ratings, or five stars before any tap.
		if (editable) {
			rating.setClickable(true);
			String picked = (String) ratings.get(item.id);
			if (StringUtils.isBlank(picked)) {
				picked = "5";
			}
			rating.setStar(Integer.parseInt(picked));
			// Copying the shown value into item.score lets callers read every choice, including
			// untouched defaults, from the items list.
			item.score = picked;
		} else {
			rating.setClickable(false);
			// A blank score skips setStar, leaving the bar as the recycled or inflated view had
			// it.
			if(!StringUtils.isBlank(item.score)){
				rating.setStar(Integer.parseInt(item.score));
			}
			rank.setVisibility(View.GONE);
		}
		// A new listener on each bind ties the bar to this row's current label and item.
		rating.setOnRatingChangeListener(new RatingBarListener(this, rank, item));
		return viewHolder.convertView;
	}

}
