/*
 * Shows one week's evaluation marks for the selected student as a date range, an average mark and
 * a list inside a scroll view. loadWeeks clears weekList and starts an EvaWeekLoadTask, while
 * showWeekSummary and showWeekList render weekList. onHistory opens EvaWeekDetailActivity with the
 * student's name. onResume reloads when the stored class id changes.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.WeekEvaAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.model.EvalMark;
import com.ixvito.joyschool.parent.util.ListViewUtil;

import java.util.ArrayList;

// 学生的周评价
public class EvaWeekActivity extends BaseActivity {

    int pageId = 3503;

    String studentName;

    ArrayList weekList = new ArrayList();;

    private int lastStudentId;
    private MemberDao studentDao;

    private EvaWeekLoadTask loadTask;

    ListView listView;

    WeekEvaAdapter adapter;

    TextView contentView;
    TextView nameView;
    TextView emptyView;
    TextView markTotalView;

    ScrollView scrollView;

    private void loadWeeks() {
        weekList.clear();

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }

        loadTask = new EvaWeekLoadTask(this);
        loadTask.execute();
    }

    // 显示周的起止日期（x月x日~x月x日）及平均分
    static void showWeekSummary(EvaWeekActivity activity, String start, String end) {
        // Takes the text before the first space, splits it on "-" and uses fields 1 and 2 as month
        // and day. Fewer than three dash-separated fields throw an index exception. One leading
        // zero is dropped, so "09" becomes "9" while "12" stays.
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
        activity.nameView.setText(startText + "~" + endText);
        int markTotal = 0;
        for (EvalMark item : (ArrayList<EvalMark>) activity.weekList) {
            markTotal = Integer.parseInt(item.markValue) + markTotal;
        }
        // A zero sum shows "0" directly. That also covers an empty weekList, where dividing by its
        // size would give NaN.
        if (markTotal == 0) {
            activity.markTotalView.setText("0");
        } else {
            // 保留一位小数，整数时去掉 ".0"
            String average = String.format("%.1f", Float.valueOf((float) markTotal / activity.weekList.size()));
            String averageText = average.endsWith(".0") ? average.substring(0, average.length() - 2) : average;
            activity.markTotalView.setText(averageText);
        }
    }

    static void showWeekList(EvaWeekActivity activity) {
        if (activity.adapter == null) {
            activity.adapter = new WeekEvaAdapter(activity, activity.weekList);
            activity.listView.setAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
        // fitListViewHeight runs after the first fill and after every later change.
        new ListViewUtil();
        ListViewUtil.fitListViewHeight(activity.listView);
    }

    /**
     * public void with one View parameter is the shape that layout onClick attributes call.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_eva_week);

        lastStudentId = classId;
        studentDao = new MemberDao(this);

        // 获取学生姓名
        ClassMember classMember = studentDao.findMember(userId, classId);
        if (classMember != null) {
            studentName = classMember.name;
        }

        // 学生的周评信息
        listView = (ListView) findViewById(R.id.list);
        contentView = (TextView) findViewById(R.id.et_content);
        nameView = (TextView) findViewById(R.id.tv_name);
        emptyView = (TextView) findViewById(R.id.tv_no);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        markTotalView = (TextView) findViewById(R.id.tv_mark_total);

        // Making the date text focusable in touch mode before requesting focus gives it the
        // initial focus.
        nameView.setFocusable(true);
        nameView.setFocusableInTouchMode(true);
        nameView.requestFocus();

        loadWeeks();
    }

    public void onHistory(View view) {
        // EvaWeekDetailActivity reads "student_name" with getString in its onCreate. The value is
        // null here if no member was found.
        Intent intent = new Intent(EvaWeekActivity.this, EvaWeekDetailActivity.class);
        intent.putExtra("student_name", studentName);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Same check as EvaBehaviorActivity: the screen reloads, clearing weekList, only when the
        // class id in prefs differs from the one last loaded.
        classId = prefs.getClassId();
        if (classId != lastStudentId) {
            lastStudentId = classId;
            // 切换了孩子，需要重新加载数据
            // 获取学生姓名
            ClassMember classMember = studentDao.findMember(userId, classId);
            if (classMember != null) {
                studentName = classMember.name;
            }
            loadWeeks();
        }
    }
}
