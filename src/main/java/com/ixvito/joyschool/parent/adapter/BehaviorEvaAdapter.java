/*
 * Binds behavior records to rows showing item name, teacher, a short date and time cut from
 * recordTime, and a signed score styled by record type. Each row also shows either a respond
 * button or the label of the parent's existing response. The respond button forwards its record to
 * the public respondListener through BehaviorRespondClickListener, so the host must assign that
 * listener before any row can be tapped.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.BehaviorDetail;
import com.ixvito.joyschool.parent.model.BehaviorRecord;
import com.ixvito.joyschool.parent.util.StringUtils;

import java.util.List;

public final class BehaviorEvaAdapter extends ContextListAdapter {

	private List items;
	private Context context;
	/**
	 * Assigned by the host and read on each respond tap; if it is still null at that point, the
	 * tap throws.
	 */
	public OnRespondListener respondListener;

	public BehaviorEvaAdapter(Context context, List list) {
		super(context, list);
		this.items = list;
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = ViewHolder.get(this.context, convertView, parent,
				R.layout.view_eva_behavior_item, position);
		Button btnRespond = (Button) holder.findView(R.id.btn_respond);
		TextView ivRespond = (TextView) holder.findView(R.id.iv_respond);
		TextView tvName = (TextView) holder.findView(R.id.tv_name);
		TextView tvNumber = (TextView) holder.findView(R.id.tv_number);
		TextView tvDate = (TextView) holder.findView(R.id.tv_date);
		TextView tvTime = (TextView) holder.findView(R.id.tv_time);
		TextView tvTeacher = (TextView) holder.findView(R.id.tv_teacher);

		BehaviorRecord record = (BehaviorRecord) this.items.get(position);
		tvName.setText(record.itemName);
		tvTeacher.setText(record.teacher);
		String date = null;
		// recordTime must look like "yyyy-MM-dd HH:mm..." with a space before the time, or the
		// split indexes throw ArrayIndexOutOfBoundsException. A blank value leaves date and time
		// null, which clears both text views.
		if (!StringUtils.isBlank(record.recordTime)) {
			String month = record.recordTime.split(" ")[0].split("-")[1];
			String day = record.recordTime.split(" ")[0].split("-")[2];

			// Only one leading zero is dropped, so parts "03" and "07" give month 3 and day 7
			// while "12" stays unchanged.
			if (month.startsWith("0")) {
				month = month.substring(1);
			}
			if (day.startsWith("0")) {
				day = day.substring(1);
			}

			date = month + "月" + day + "日";
		}
		tvDate.setText(date);

		String time = null;
		if (!StringUtils.isBlank(record.recordTime)) {
			// The hour keeps its leading zero and any seconds are dropped, so "08:05:30" becomes
			// "08:05".
			String hour = record.recordTime.split(" ")[1].split(":")[0];
			String minute = record.recordTime.split(" ")[1].split(":")[1];
			time = hour + ":" + minute;
		}
		tvTime.setText(time);

		// Type 3700 shows a plus score with a green name and a checked star; 3701 shows a minus
		// score with a red name and an unchecked star. Any other type keeps the score text, color
		// and icons of the recycled row.
		if (record.type == 3700) {
			tvNumber.setText("+" + record.markValue);

			tvName.setTextColor(0xff5bd594);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first, or the icon would have zero size.
			Drawable ivStar = context.getResources().getDrawable(
					R.drawable.icon_eva_star_checked);
			ivStar.setBounds(0, 0, ivStar.getMinimumWidth(),
					ivStar.getMinimumHeight());
			tvNumber.setCompoundDrawables(null, null, ivStar, null);

			Drawable ivSmall = context.getResources().getDrawable(
					R.drawable.icon_eva_small_green);
			ivSmall.setBounds(0, 0, ivSmall.getMinimumWidth(),
					ivSmall.getMinimumHeight());
			tvName.setCompoundDrawables(ivSmall, null, null, null);

		} else if (record.type == 3701) {
			tvNumber.setText("-" + record.markValue);

			tvName.setTextColor(0xffff5008);
			Drawable ivStar = context.getResources().getDrawable(
					R.drawable.icon_eva_star_unchecked);
			ivStar.setBounds(0, 0, ivStar.getMinimumWidth(),
					ivStar.getMinimumHeight());
			tvNumber.setCompoundDrawables(null, null, ivStar, null);

			Drawable ivSmall = context.getResources().getDrawable(
					R.drawable.icon_eva_small_red);
			ivSmall.setBounds(0, 0, ivSmall.getMinimumWidth(),
					ivSmall.getMinimumHeight());
			tvName.setCompoundDrawables(ivSmall, null, null, null);
		}

		List list = record.details;
		// Any detail present means a response exists. Only the first detail's feedbackType is read.
		if (null != list && list.size() > 0) {
			btnRespond.setVisibility(View.GONE);
			ivRespond.setVisibility(View.VISIBLE);
			int respondType = ((BehaviorDetail) list.get(0)).feedbackType;
			// Codes 3601, 3602, 3603 and 3600 each select a fixed label; an unknown code leaves
			// the label text of the recycled row.
			if (respondType == 3601) {
				ivRespond.setText("伤心");
			} else if (respondType == 3602) {
				ivRespond.setText("老师辛苦了");
			} else if (respondType == 3603) {
				ivRespond.setText("谢谢老师");
			} else if (respondType == 3600) {
				ivRespond.setText("赞");
			}

		} else {
			btnRespond.setVisibility(View.VISIBLE);
			ivRespond.setVisibility(View.GONE);
		}

		// Attached on every bind, even when the button is hidden, so a recycled row always
		// responds for the record it currently shows.
		btnRespond.setOnClickListener(new BehaviorRespondClickListener(this,
				record));
		return holder.convertView;
	}
}
