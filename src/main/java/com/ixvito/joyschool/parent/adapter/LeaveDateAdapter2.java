/*
 * Formats each LeaveDate as one line of month-day, weekday name and day period for the date grid
 * inside a leave row. The month-day comes from the part of date before the first space, split on
 * hyphens. The period label is chosen from durationType.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.LeaveDate;
import com.ixvito.joyschool.parent.util.StringUtils;

import java.util.List;

public final class LeaveDateAdapter2 extends ContextListAdapter {

  private Context context;
  private List    items;

  @SuppressWarnings("unchecked")
  public LeaveDateAdapter2(Context context, List items) {
    super(context, items);

    this.context = context;
    this.items = items;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.view_leave_date_item, position);
    TextView tvDate = holder.findView(R.id.leave_date);

    LeaveDate leaveDate = (LeaveDate) items.get(position);
    tvDate.setGravity(Gravity.LEFT);

    // date must start with a part holding at least two hyphens, such as yyyy-MM-dd, or the [1] and
    // [2] lookups below throw ArrayIndexOutOfBoundsException.
    String strDate = leaveDate.date.split(" ")[0];
    String period = leaveDate.durationType;

    // Only codes 2300, 2301 and 2302 map to the whole-day, morning and afternoon labels.
    String perString = null;
    if (period.equals("2300")) {
      perString = context.getString(R.string.whole_day);
    } else if (period.equals("2301")) {
      perString = context.getString(R.string.morning);
    } else if (period.equals("2302")) {
      perString = context.getString(R.string.afternoon);
    }

    strDate = strDate.split("-")[1] + "-" + strDate.split("-")[2];// 07-14（星期一）上午
    tvDate.setText(strDate + "（" + StringUtils.getWeekdayName(context, leaveDate.date.split(" ")[0]) + "）" + perString);

    return holder.convertView;
  }
}
