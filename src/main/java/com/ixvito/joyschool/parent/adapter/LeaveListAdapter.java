/*
 * Binds each LeaveEntity to a row showing the applicant, leave type, day count, approval text,
 * reason and a grid of leave dates. Type and state codes are turned into string resources. The
 * row's expanded flag decides whether the reason and all dates show, or only the first two dates.
 * Taps on the type area and edit button go to per-row listeners that report to the public listener
 * field, which the caller must set before a row is tapped.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.LeaveDate;
import com.ixvito.joyschool.parent.model.LeaveEntity;
import com.ixvito.joyschool.parent.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class LeaveListAdapter extends ContextListAdapter {

  private Context context;
  private List    items;
  public LeaveActionListener listener;

  @SuppressWarnings("unchecked")
  public LeaveListAdapter(Context context, List items) {
    super(context, items);
    this.context = context;
    this.items = items;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.view_leave_list_item, position);

    TextView leaveName = holder.findView(R.id.leave_name);
    TextView leaveState = holder.findView(R.id.leave_state);
    GridView gridLeave = holder.findView(R.id.grid_date);
    TextView leaveContent = holder.findView(R.id.leave_content);
    LinearLayout type = holder.findView(R.id.leave_type);
    ImageView isTool = holder.findView(R.id.show_tag);
    Button btn_edit = holder.findView(R.id.image_edit);

    LeaveEntity entity = (LeaveEntity) items.get(position);
    if (entity != null) {
      String typeName = null;
      String lType = entity.type;
      // Codes 2200, 2201 and 2202 map to the other, sick-leave and absence labels.
      if (lType.equals("2200")) {
        typeName = context.getString(R.string.other);
      } else if (lType.equals("2201")) {
        typeName = context.getString(R.string.sick_leave);
      } else if (lType.equals("2202")) {
        typeName = context.getString(R.string.absence);
      }

      leaveName.setText(entity.applicant + "  " + typeName + "  " + entity.days + context.getString(R.string.leave_day));

      String reason = entity.desc;
      // A blank reason is replaced by a placeholder string so the text view is never empty.
      if (StringUtils.isBlank(reason)) {
        reason = context.getString(R.string.leave_reason_is_null);
      }

      leaveContent.setText(reason);

      // Only state 2401 shows the agreed text. Any other state clears it, so a reused row never
      // keeps it.
      if (entity.state.equals("2401")) {
        leaveState.setText(context.getString(R.string.leave_agreed));
      } else {
        leaveState.setText("");
      }

      List<LeaveDate> list = entity.dates;
      List<LeaveDate> list2 = new ArrayList<LeaveDate>();
      // A new inner adapter over an empty list is attached on every bind, and list2 is filled
      // afterwards. notifyDataSetChanged then makes the grid redraw from the filled list, which
      // the adapter reads through its stored reference.
      LeaveDateAdapter2 adapter = new LeaveDateAdapter2(context, list2);
      gridLeave.setAdapter(adapter);

      // collapsed entries show only the first two dates
      if (entity.expanded == 1) {
        leaveContent.setVisibility(View.VISIBLE);
        isTool.setImageResource(R.drawable.icon_resutl_up);
        list2.clear();
        if (list != null) {
          list2.addAll(list);
        }
      } else {
        leaveContent.setVisibility(View.GONE);
        isTool.setImageResource(R.drawable.icon_result_down);
        list2.clear();
        // For example, five dates shown collapsed display only dates 0 and 1. A null dates list
        // leaves the grid empty.
        if (list != null) {
          if (list.size() <= 2) {
            list2.addAll(list);
          } else {
            list2.add(list.get(0));
            list2.add(list.get(1));
          }
        }
      }

      adapter.notifyDataSetChanged();

      type.setOnClickListener(new LeaveExpandClickListener(this, entity, position));
      btn_edit.setOnClickListener(new LeaveDetailClickListener(this, entity));
    }

    return holder.convertView;
  }
}
