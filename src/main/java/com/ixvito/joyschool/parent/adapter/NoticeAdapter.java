/*
 * Fills a notice row for each Notice: title colored by notice type, a localized processed tag when
 * the reply flag is not "0", then body, sender and a short date.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.Notice;

import java.util.List;
import java.util.Locale;

public final class NoticeAdapter extends ContextListAdapter {

	public boolean checkable = false;
	
	private Context context;
	
	private List items;
	
	public NoticeAdapter(Context context, List objects) {
		super(context, objects);
		
		this.context = context;
		this.items = objects;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		
		ViewHolder viewHolder = ViewHolder.get(context, convertView,
				parent, R.layout.view_notice_item, position);
		TextView replied = (TextView) viewHolder.findView(R.id.t_replied);
		TextView tv_title = (TextView) viewHolder.findView(R.id.title);
		TextView tv_date = (TextView) viewHolder.findView(R.id.date);
		TextView tv_content=(TextView)viewHolder.findView(R.id.content);
		TextView tv_sender = (TextView) viewHolder.findView(R.id.sender);
		Notice notice = (Notice) items.get(position);
		
		// Type 503 gets a fixed green title, and every other type uses the font_commom color
		// resource.
		if (notice.noticeType == 503) {
			tv_title.setTextColor(Color.rgb(0x68, 0xD3, 0x86));
		} else {
			tv_title.setTextColor(context.getResources().getColor(R.color.font_commom));
		}
		// replied must not be null. Any value other than "0" shows the processed tag.
		if (!notice.replied.equals("0")) {
			// English uses setLineSpacing(4, 0.6f), which is 4 pixels added to 0.6 times the
			// normal line height. Other languages use 1 pixel added to the normal height.
			if (Locale.getDefault().getLanguage().equals("en"))
				replied.setLineSpacing(4, 0.6f);
			else
				replied.setLineSpacing(1, 1);
			replied.setText(context.getString(R.string.processed));
			replied.setBackgroundResource(R.drawable.bg_notice_tag);
		} else {
			// Text and background are both reset, so a row view that showed the tag before now
			// shows nothing.
			replied.setBackgroundColor(Color.TRANSPARENT);
			replied.setText("");
		}
		tv_title.setText(notice.title);
		tv_content.setText(notice.content);
		// show only month and day of the date part
		String[] date = notice.createTime.split(" ")[0].split("-");
		// The date part before the first space needs at least three dash-separated fields. For a
		// value shaped A-B-C D the row shows B-C, and fewer fields throw
		// ArrayIndexOutOfBoundsException.
		tv_date.setText(date[1] + "-" + date[2]);
		tv_sender.setText(notice.creatorName);
		
		return viewHolder.convertView;
	}

}
