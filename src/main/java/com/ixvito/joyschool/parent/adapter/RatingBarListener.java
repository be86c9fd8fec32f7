/*
 * Reacts to a star pick on one rating row by updating that row's label text, background and text
 * color. It then records the pick under the item's id in RatingListAdapter's shared static ratings
 * map. Ratings 1 and 2 use the bad background and 3 to 5 the good one; 4 and 5 also switch to a
 * second text color. A value outside 1 to 5 leaves the label unchanged but is still stored.
 */
package com.ixvito.joyschool.parent.adapter;

import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.model.ItemMark;
import com.ixvito.joyschool.parent.view.OnRatingChangeListener;

final class RatingBarListener implements OnRatingChangeListener {
	final RatingListAdapter adapter;
	private final TextView label;
	private final ItemMark comment;
	
	
	RatingBarListener(RatingListAdapter ratingListAdapter, TextView rank, ItemMark item) {
		this.adapter = ratingListAdapter;
		this.label = rank;
		this.comment = item;
	
	}

	@Override
	public final void onRatingChanged(int rate) {
		if (rate == 1) {
			label.setText("1分 失望");
			label.setBackgroundResource(R.drawable.comment_bg_bad);
			label.setTextColor(0xff9d9d9d);
		} else if (rate == 2) {
			label.setText("2分 不好");
			label.setBackgroundResource(R.drawable.comment_bg_bad);
			label.setTextColor(0xff9d9d9d);
		} else if (rate == 3) {
			label.setText("3分 一般");
			label.setBackgroundResource(R.drawable.comment_bg_good);
			label.setTextColor(0xff9d9d9d);
		} else if (rate == 4) {
			label.setText("4分 还行");
			label.setBackgroundResource(R.drawable.comment_bg_good);
			label.setTextColor(0xffff9c00);
		} else if (rate == 5) {
			label.setText("5分 很好");
			label.setBackgroundResource(R.drawable.comment_bg_good);
			label.setTextColor(0xffff9c00);
		}
		// The pick is stored as a string because getView parses it back with Integer.parseInt when
		// the row is rebound.
		RatingListAdapter.ratings.put(comment.id, String.valueOf(rate));
	}
}
