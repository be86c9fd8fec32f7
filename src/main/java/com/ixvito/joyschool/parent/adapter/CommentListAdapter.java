/*
 * Fills a comment row with the target name, the comment text, a date and a star rating. The rating
 * uses up to five full stars plus one extra star view for a fractional part. Each bind first hides
 * every star and the tag so that a recycled row carries nothing over, then shows only what the
 * current Comment needs. The average mark arrives as a string and is parsed to choose the stars.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.Comment;
import com.ixvito.joyschool.parent.util.StringUtils;

import java.util.List;

public final class CommentListAdapter extends ContextListAdapter {
	private List comments;
	private Context context;

	public CommentListAdapter(Context context, List comments) {
		super(context, comments);
		this.context = context;
		this.comments = comments;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, R.layout.view_comment_list_item,
				position);
		TextView name = viewHolder.findView(R.id.tv_teacher_name);
		TextView date = viewHolder.findView(R.id.tv_date);
		ImageView tag = viewHolder.findView(R.id.im_tag);
		TextView content = viewHolder.findView(R.id.tv_cotent);
		ImageView star1 = viewHolder.findView(R.id.im_star1);
		ImageView star2 = viewHolder.findView(R.id.im_star2);
		ImageView star3 = viewHolder.findView(R.id.im_star3);
		ImageView star4 = viewHolder.findView(R.id.im_star4);
		ImageView star5 = viewHolder.findView(R.id.im_star5);
		ImageView starX = viewHolder.findView(R.id.im_star6);
		// All six stars are reset before choosing, because the ladder below only ever turns views
		// on.
		star1.setVisibility(View.GONE);
		star2.setVisibility(View.GONE);
		star3.setVisibility(View.GONE);
		star4.setVisibility(View.GONE);
		star5.setVisibility(View.GONE);
		starX.setVisibility(View.GONE);
		tag.setVisibility(View.GONE);
		Comment comment = (Comment) comments.get(position);
		if (comment != null) {
			name.setText(comment.targetName);
			content.setText(comment.comment);
			// Only the text before the first space is kept, so a date-and-time value shows just
			// its date part; a value with no space is shown whole.
			date.setText(comment.createTime.split(" ")[0]);
			// Both branches set the tag explicitly, so the result never depends on the recycled
			// row's state.
			if (comment.tagged) {
				tag.setVisibility(View.VISIBLE);
			} else {
				tag.setVisibility(View.GONE);
			}
			String rate = comment.markAvg;
			if (!StringUtils.isBlank(rate)) {
				// markAvg must parse as a number or this throws NumberFormatException.
				float rating = Float.parseFloat(rate);
				// Whole values 1 to 5 show that many full stars. A value strictly between n and
				// n+1 shows n full stars plus starX; for example, 3.4 shows star1 to star3 and
				// starX. Values below 1 or above 5 leave every star hidden. Exact float comparison
				// works because "4" and "4.0" both parse to exactly 4.0f.
				if (rating == 1.0f) {
					star1.setVisibility(View.VISIBLE);
				} else if (rating > 1.0f && rating < 2.0f) {
					star1.setVisibility(View.VISIBLE);
					starX.setVisibility(View.VISIBLE);
				} else if (rating == 2.0f) {
					star1.setVisibility(View.VISIBLE);
					star2.setVisibility(View.VISIBLE);
				} else if (rating > 2.0f && rating < 3.0f) {
					star1.setVisibility(View.VISIBLE);
					star2.setVisibility(View.VISIBLE);
					starX.setVisibility(View.VISIBLE);
				} else if (rating == 3.0f) {
					star1.setVisibility(View.VISIBLE);
					star2.setVisibility(View.VISIBLE);
					star3.setVisibility(View.VISIBLE);
				} else if (rating > 3.0f && rating < 4.0f) {
					star1.setVisibility(View.VISIBLE);
					star2.setVisibility(View.VISIBLE);
					star3.setVisibility(View.VISIBLE);
					starX.setVisibility(View.VISIBLE);
				} else if (rating == 4.0f) {
					star1.setVisibility(View.VISIBLE);
					star2.setVisibility(View.VISIBLE);
					star3.setVisibility(View.VISIBLE);
					star4.setVisibility(View.VISIBLE);
				} else if (rating > 4.0f && rating < 5.0f) {
					star1.setVisibility(View.VISIBLE);
					star2.setVisibility(View.VISIBLE);
					star3.setVisibility(View.VISIBLE);
					star4.setVisibility(View.VISIBLE);
					starX.setVisibility(View.VISIBLE);
				} else if (rating == 5.0f) {
					star1.setVisibility(View.VISIBLE);
					star2.setVisibility(View.VISIBLE);
					star3.setVisibility(View.VISIBLE);
					star4.setVisibility(View.VISIBLE);
					star5.setVisibility(View.VISIBLE);
				}
			}
		}
		return viewHolder.convertView;
	}

}
