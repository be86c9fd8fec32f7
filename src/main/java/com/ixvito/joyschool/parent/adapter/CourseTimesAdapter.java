/*
 * Binds check-in records to rows showing the record date in Chinese year-month-day form and an
 * attendance label chosen from the check-in type code.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.CheckinRecord;

import java.util.List;

public final class CourseTimesAdapter extends ContextListAdapter {
	private Context context;
	private List items;

	public CourseTimesAdapter(Context context, List list) {
		super(context, list);
		this.context = context;
		this.items = list;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(this.context, convertView, parent,
				R.layout.view_course_times_item, position);
		TextView tvTime = (TextView) holder.findView(R.id.tv_time);
		TextView tvType = (TextView) holder.findView(R.id.tv_type);
		CheckinRecord record = (CheckinRecord) items.get(position);
		String oldType = record.checkinType;
		String newType = null;
		// checkinType must be non-null. Codes 3200 to 3203 each pick a fixed label; any other code
		// leaves newType null, which clears the type text.
		if (oldType.equals("3200")) {
			newType = "出席";
		} else if (oldType.equals("3201")) {
			newType = "请假";
		} else if (oldType.equals("3202")) {
			newType = "旷课";
		} else if (oldType.equals("3203")) {
			newType = "迟到";
		}
		String oldTime = record.createTime;
		// createTime must start with "yyyy-MM-dd"; fewer dash parts throw
		// ArrayIndexOutOfBoundsException.
		String year = oldTime.split(" ")[0].split("-")[0];
		String month = oldTime.split(" ")[0].split("-")[1];
		String day = oldTime.split(" ")[0].split("-")[2];
		// Only one leading zero is stripped, so month "03" and day "07" become "3" and "7" while
		// "12" is unchanged; the year is kept as given.
		if (month.startsWith("0")) {
			month = month.substring(1);
		}
		if (day.startsWith("0")) {
			day = day.substring(1);
		}
		String newTime = year + "年" + month + "月" + day + "日";
		tvTime.setText(newTime);
		tvType.setText(newType);
		return holder.convertView;
	}
}
