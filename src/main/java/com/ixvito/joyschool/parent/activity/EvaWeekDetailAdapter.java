/*
 * Adapter for the weekly mark list, rendering each WeeklyMark from EvaWeekDetailActivity.details
 * as a date range and an average score. Rows are recycled through an EvaWeekDetailViewHolder
 * stored in the view tag, so the two text views are looked up only once per inflated row.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.model.WeeklyMark;

final class EvaWeekDetailAdapter
    extends BaseAdapter
{

    EvaWeekDetailAdapter(EvaWeekDetailActivity activity1)
    {
        activity = activity1;
    }

    public final int getCount()
    {
        return activity.details.size();
    }

    public final Object getItem(int i)
    {
        return (WeeklyMark)activity.details.get(i);
    }

    public final long getItemId(int i)
    {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        EvaWeekDetailViewHolder viewHolder;
        // A null view means a new row: inflate it and cache its two TextViews in the holder;
        // otherwise reuse the holder from the tag.
        if (view == null) {
            viewHolder = new EvaWeekDetailViewHolder(this);
            view = LayoutInflater.from(activity).inflate(R.layout.view_eva_week_detail_item, null);
            viewHolder.dateView = (TextView)view.findViewById(R.id.tv_date);
            viewHolder.avgView = (TextView)view.findViewById(R.id.tv_avg);
            view.setTag(viewHolder);
        } else {
            viewHolder = (EvaWeekDetailViewHolder)view.getTag();
        }

        WeeklyMark weeklyMark = (WeeklyMark)activity.details.get(i);
        if (weeklyMark != null) {
            TextView dateView = viewHolder.dateView;
            // Keeps only the text before the first space, dropping any time part; the second and
            // third dash-separated fields are then taken as month and day, so the string needs at
            // least two dashes or indexing throws.
            String start = weeklyMark.startDate.split(" ")[0];
            String end   = weeklyMark.endDate.split(" ")[0];
            
            String start_month =  start.split(" ")[0].split("-")[1];
            String start_day = start.split(" ")[0].split("-")[2];
            // One leading zero is removed, so month "03" and day "07" become "3" and "7", giving
            // "3月7日".
            start_month = start_month.startsWith("0") ? start_month.substring(1) : start_month;
            start_day = start_day.startsWith("0") ? start_day.substring(1) : start_day;
            start = start_month + "月" + start_day + "日";
            
            String end_month = end.split(" ")[0].split("-")[1];
            String end_day = end.split(" ")[0].split("-")[2];
            end_month = end_month.startsWith("0") ? end_month.substring(1) : end_month;
            end_day = end_day.startsWith("0") ? end_day.substring(1) : end_day;
            end = end_month + "月" + end_day + "日";
            dateView.setText(start + "~" + end);

            String avg = weeklyMark.average;
            // A trailing ".0" is cut, so "4.0" shows as "4" while "4.5" stays as is.
            if (avg.endsWith(".0")) {
                avg = avg.substring(0, avg.length() - 2);
            }
            viewHolder.avgView.setText(avg);
        }
        return view;
    }

    final EvaWeekDetailActivity activity;
}
