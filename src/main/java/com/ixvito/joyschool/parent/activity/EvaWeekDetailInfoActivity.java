/*
 * Shows the marks of one week, passed in as a serialized WeeklyMark under "week" together with a
 * "student_id" int. onCreate copies the week's start and end dates and starts a
 * WeekDetailInfoTask. showWeekSummary and showWeekList render details the same way EvaWeekActivity
 * renders weekList, but write the range into dateRangeView.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.WeekEvaAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.model.EvalMark;
import com.ixvito.joyschool.parent.model.WeeklyMark;
import com.ixvito.joyschool.parent.util.ListViewUtil;

import java.util.ArrayList;

// 展示某一周的详情
public class EvaWeekDetailInfoActivity extends BaseActivity {

    int pageId = 3503;

    /**
     * Read by showWeekSummary for the average and handed to the adapter in showWeekList.
     */
    ArrayList details =  new ArrayList();;

    ListView listView;

    private WeekDetailInfoTask loadTask;

    WeekEvaAdapter adapter;

    TextView contentView;
    TextView dateRangeView;
    TextView emptyView;
    TextView markTotalView;

    RelativeLayout weekLayout;

    private WeeklyMark weekInfo;

    /**
     * Both stay null when no "week" extra was sent.
     */
    String startDate;
    String endDate;

    int selectedStudentId;

    // 显示周的起止日期（x月x日~x月x日）及平均分
    static void showWeekSummary(EvaWeekDetailInfoActivity activity, String start, String end) {
        // Reads the text before the first space, splits it on "-" and takes fields 1 and 2. A
        // single leading zero is stripped, so "07" shows as "7".
        String startMonth = start.split(" ")[0].split("-")[1];
        String startDay = start.split(" ")[0].split("-")[2];
        String startMonthText = startMonth.startsWith("0") ? startMonth.substring(1) : startMonth;
        String startDayText = startDay.startsWith("0") ? startDay.substring(1) : startDay;
        String startText = startMonthText + "月" + startDayText + "日";
        String endMonth = end.split(" ")[0].split("-")[1];
        String endDay = end.split(" ")[0].split("-")[2];
        String endMonthText = endMonth.startsWith("0") ? endMonth.substring(1) : endMonth;
        String endDayText = endDay.startsWith("0") ? endDay.substring(1) : endDay;
        String endText = endMonthText + "月" + endDayText + "日";
        activity.dateRangeView.setText(startText + "~" + endText);
        int markTotal = 0;
        for (EvalMark item : (ArrayList<EvalMark>) activity.details) {
            markTotal = Integer.parseInt(item.markValue) + markTotal;
        }
        // A zero sum shows "0", which also covers an empty list, where the division would yield
        // NaN. Otherwise, marks 3 and 4 average 3.5 and show as "3.5", and marks 2 and 4 give
        // "3.0", trimmed to "3".
        if (markTotal == 0) {
            activity.markTotalView.setText("0");
        } else {
            // 保留一位小数，整数时去掉 ".0"
            String average = String.format("%.1f", Float.valueOf((float) markTotal / activity.details.size()));
            String averageText = average.endsWith(".0") ? average.substring(0, average.length() - 2) : average;
            activity.markTotalView.setText(averageText);
        }
    }

    static void showWeekList(EvaWeekDetailInfoActivity activity) {
        if (activity.adapter == null) {
            activity.adapter = new WeekEvaAdapter(activity, activity.details);
            activity.listView.setAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
        // Called after each fill, whether the adapter was just created or only notified.
        new ListViewUtil();
        ListViewUtil.fitListViewHeight(activity.listView);
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_eva_week_detail_info);

        // getSerializable returns null if "week" is absent, which the check below handles, and
        // getInt gives 0 for a missing "student_id".
        weekInfo = (WeeklyMark) getIntent().getExtras().getSerializable("week");
        selectedStudentId = getIntent().getExtras().getInt("student_id");

        if(weekInfo != null) {
            startDate = weekInfo.startDate;
            endDate = weekInfo.endDate;
        }

        listView = (ListView) findViewById(R.id.list);
        contentView = (TextView) findViewById(R.id.et_content);
        dateRangeView = (TextView) findViewById(R.id.tv_name);
        emptyView = (TextView) findViewById(R.id.tv_no);
        weekLayout = (RelativeLayout) findViewById(R.id.rl_week);
        markTotalView = (TextView) findViewById(R.id.tv_mark_total);

        // Gives the date text initial focus by making it focusable in touch mode before requesting
        // focus.
        dateRangeView.setFocusable(true);
        dateRangeView.setFocusableInTouchMode(true);
        dateRangeView.requestFocus();

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }

        loadTask = new WeekDetailInfoTask(this);
        loadTask.execute();
    }
}
