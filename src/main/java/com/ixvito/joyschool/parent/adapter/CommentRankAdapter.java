/*
 * Shows one row per RateAverage with the teacher name, the average rating text exactly as given,
 * and the rating count wrapped in fixed text.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.RateAverage;

import java.util.List;

public final class CommentRankAdapter extends ContextListAdapter {
	private List ranks;
	private Context context;

	public CommentRankAdapter(Context context, List ranks) {
		super(context, ranks);
		this.ranks = ranks;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, R.layout.view_comment_rank_item, position);
		TextView teacher = viewHolder.findView(R.id.tv_teacher);
		TextView starRank = viewHolder.findView(R.id.tv_avg);
		TextView rankTimes = viewHolder.findView(R.id.tv_times);
		RateAverage rank = (RateAverage) ranks.get(position);
		// A null entry skips all setText calls, so the row keeps whatever a recycled view last
		// showed.
		if (rank != null) {
			teacher.setText(rank.targetName);
			// rateAvg is displayed unparsed, so any string form reaches the screen unchanged.
			starRank.setText(rank.rateAvg);
			rankTimes.setText("评价" + rank.rateTimes+"次");
		}
		return viewHolder.convertView;
	}

}
