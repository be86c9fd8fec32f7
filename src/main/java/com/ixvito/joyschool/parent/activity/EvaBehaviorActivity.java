/*
 * Shows a student's behaviour records in a pull-to-refresh list whose header totals praises,
 * criticisms and a net mark. loadEvaluations starts an EvaBehaviorLoadTask. showEvaluations
 * recounts the header from the evaluations list, then creates or notifies the adapter. onRespond,
 * the adapter's respond callback, opens EvaBehaviorDialogActivity, and a usable result reloads
 * with loadEvaluations(1, 0). onResume reloads from scratch when the stored class id no longer
 * matches lastStudentId.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chico.pulltorefresh.library.PullToRefreshLayout;
import com.chico.pulltorefresh.library.PullableListView;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.BehaviorEvaAdapter;
import com.ixvito.joyschool.parent.adapter.OnRespondListener;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.ixvito.joyschool.parent.model.BehaviorRecord;
import com.ixvito.joyschool.parent.model.ClassMember;

import java.util.ArrayList;

// 品行评价列表
// 点击品行评价，弹框
public class EvaBehaviorActivity extends BaseActivity implements OnRespondListener {

    int pageId = 3502;

    String studentName;

    /**
     * Read by showEvaluations and handed to the adapter; the shown code only clears it in place
     * and never assigns a new list.
     */
    ArrayList<BehaviorRecord> evaluations =  new ArrayList<BehaviorRecord>();;

    private int lastStudentId;
    private MemberDao studentDao;

    private EvaBehaviorLoadTask loadTask;
    private LayoutInflater inflater;

    PullToRefreshLayout refreshLayout;

    PullableListView pullListView;

    BehaviorEvaAdapter adapter;

    // 非零时有弹框选择值返回
    int resultTag;
    int evalId;

    TextView emptyView;
    TextView markTotalView;
    TextView praiseCountView;
    TextView criticismCountView;

    /**
     * loadType 1 keeps the records already held, and any other value empties the list first.
     * Callers pass (0, 0) on first load and on a class change, (0, 1) from reloadEvaluations and
     * (1, 0) after the dialog returns. Any task not yet finished is asked to cancel before a new
     * one starts with both arguments.
     */
    final void loadEvaluations(int loadType, int pullDirection) {
        if (loadType != 1) {
            evaluations.clear();
        }

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }

        loadTask = new EvaBehaviorLoadTask(this, loadType, pullDirection);
        loadTask.execute();
    }

    // 统计表扬、批评次数及品行总分，并刷新列表
    static void showEvaluations(EvaBehaviorActivity activity) {
        // Sums signed marks in one pass, and records of any other type are not counted. For
        // example, praise marks "2" and "3" plus one criticism of "1" give 2 praises, 1 criticism
        // and a total of 4. markValue goes through Integer.parseInt, so a non-numeric value throws
        // NumberFormatException.
        int markTotal = 0;
        int criticismCount = 0;
        int praiseCount = 0;
        for (BehaviorRecord record : (ArrayList<BehaviorRecord>) activity.evaluations) {
            // 表扬加分
            if (record.type == 3700) {
                praiseCount++;
                markTotal = Integer.parseInt(record.markValue) + markTotal;
                continue;
            }
            // 批评减分
            if (record.type == 3701) {
                criticismCount++;
                markTotal -= Integer.parseInt(record.markValue);
            }
        }
        Spanned praiseText = Html.fromHtml("表扬 <font color=\"#5BD594\">" + praiseCount + "</font> 次");
        activity.praiseCountView.setText(praiseText);
        Spanned criticismText = Html.fromHtml("批评 <font color=\"#FF5008\">" + criticismCount + "</font> 次");
        activity.criticismCountView.setText(criticismText);
        activity.markTotalView.setText(String.valueOf(markTotal));
        // The adapter is created on the first call, with this activity as its respondListener;
        // later calls only notify it that the list changed.
        if (activity.adapter == null) {
            activity.adapter = new BehaviorEvaAdapter(activity, activity.evaluations);
            activity.adapter.respondListener = activity;
            activity.pullListView.setAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
    }

    static void reloadEvaluations(EvaBehaviorActivity activity) {
        activity.loadEvaluations(0, 1);
    }

    // 弹框选择某一具体评语值
    @Override
    public final void onRespond(BehaviorRecord record) {
        // Request code 0 is the one onActivityResult accepts.
        Intent intent = new Intent(EvaBehaviorActivity.this, EvaBehaviorDialogActivity.class);
        // 教师评语编号
        intent.putExtra("eval_id", record.id);
        startActivityForResult(intent, 0);
    }

    // 有结果返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 with result code 0, which is Activity.RESULT_CANCELED, is handled,
        // so the dialog must finish with that code and an intent.
        if (requestCode != 0 || resultCode != 0 || data == null) {
            return;
        }

        // 评语类型，用来判断是否有数据返回
        resultTag = data.getExtras().getInt("tag");
        // 待点评的评语编号
        evalId = data.getExtras().getInt("eval_id");

        // 点评之后重新加载列表
        if (resultTag != 0 && evalId != 0) {
            // Bundle.getInt gives 0 for a missing key, so a result without "tag" or "eval_id"
            // skips the reload. Load type 1 keeps the current records.
            loadEvaluations(1, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_eva_behavior);

        lastStudentId = classId;
        studentDao = new MemberDao(this);

        // 获取学生姓名
        ClassMember classMember = studentDao.findMember(userId, classId);
        if (classMember != null) {
            studentName = classMember.name;
            System.out.println(studentName);
        }

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
        refreshLayout.setRefreshMode(2);
        refreshLayout.setOnRefreshListener(new EvaBehaviorRefreshListener(this));

        pullListView = (PullableListView) findViewById(R.id.pull_refresh_list);

        emptyView = (TextView) findViewById(R.id.tv_no);

        inflater = LayoutInflater.from(this);

        // 品行分积累详情虚拟版头
        View headerView = inflater.inflate(R.layout.view_eva_behavior_header, null);
        // The header is added before any adapter is set, as older ListView versions require. Its
        // three text views receive the counts and the total from showEvaluations.
        pullListView.addHeaderView(headerView);
        markTotalView = (TextView) headerView.findViewById(R.id.tv_mark_total);
        praiseCountView = (TextView) headerView.findViewById(R.id.tv_pra);
        criticismCountView = (TextView) headerView.findViewById(R.id.tv_cri);

        loadEvaluations(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs after onCreate and after the dialog closes. The list reloads, and is
        // cleared, only when the class id read from prefs differs from lastStudentId.
        classId = prefs.getClassId();
        if (classId != lastStudentId) {
            lastStudentId = classId;

            // 获取学生姓名
            ClassMember classMember = studentDao.findMember(userId, classId);
            if (classMember != null) {
                studentName = classMember.name;
            }

            loadEvaluations(0, 0);
        }
    }
}
