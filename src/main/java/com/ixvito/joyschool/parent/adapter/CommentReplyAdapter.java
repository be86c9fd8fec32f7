/*
 * Lists CommentInfo replies, each row showing the reply content and the sender's trueName followed
 * by a fixed feedback suffix. The list handed to the constructor is stored as replies and read by
 * position in getView.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.CommentInfo;

import java.util.List;

public final class CommentReplyAdapter extends ContextListAdapter {
	private List replies;
	private Context context;

	public CommentReplyAdapter(Context context, List reports) {
		super(context, reports);
		this.replies = reports;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, R.layout.view_commant_reply_item,
				position);
		TextView name = viewHolder.findView(R.id.et_name);
		TextView content = viewHolder.findView(R.id.et_content);
		CommentInfo reply = (CommentInfo) replies.get(position);
		// For a null entry both text views keep their recycled content.
		if (reply != null) {
			content.setText(reply.content);
			name.setText(reply.trueName+"给您的反馈");
		}
		return viewHolder.convertView;
	}

}
