/*
 * Lists the user's wrong-question records in a pull-to-refresh list, loaded in pages by
 * WronQuestionLoadTask, with a subject filter and an add button. loadQuestions sets pageOffset
 * from the mode and replaces any load still running. reload and refreshAdapter are static helpers
 * that take the activity; refreshAdapter builds the adapter on questions once and then only
 * notifies it. Results from the add screen on request 1 and from the subject picker on request 2
 * both trigger a fresh load from the first page.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chico.pulltorefresh.library.PullToRefreshLayout;
import com.chico.pulltorefresh.library.PullableListView;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.WrongQuestionAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.util.StringUtils;

import java.util.ArrayList;

public class WronQuestionActivity extends BaseActivity {

    private ImageView addButton;
    private TextView filterView;
    PullableListView listView;
    PullToRefreshLayout refreshLayout;
    WrongQuestionAdapter adapter;
    private WronQuestionLoadTask loadTask;
    private TextView infoView;

    int subjectCode;
    /**
     * Page size: each "more" load starts after the questions already listed, e.g. 0, then 20, then 40.
     */
    int pageSize = 20;
    /**
     * Offset of the first question to request; loadQuestions sets it to 0 or to the current list
     * size.
     */
    int pageOffset = 0;
    LinearLayout infoLayout;

    /**
     * The adapter is built from this list in refreshAdapter on the first call; later calls only
     * notify it of changes.
     */
    ArrayList questions = new ArrayList();

    private String infoHtml = "<html><br>" +
            "错题本是指在学习过程中，把自己做过的作业、习题、试卷中的错题整理成册，便于找出自己学习中的薄弱环节，使得学习重点突出、学习更加有针对性、进而提高学习效率提高学习成绩。" +
            "<br><br>有的学生不仅仅整理自己做错习题，同时还把“容易出错题”、“难点题”、“典型题”、“好题”等，一并整理出来。" +
            "<br><br>没有班级也可以建立错题本，有了班级之后选择班级再建立错题本，老师也能看到，了解情况" +
            "</html>" +
            "<br><br>现在点击右下角的加号，开始吧 </html>";

    /**
     * Mode 2 continues after the rows already loaded, so 40 listed questions give offset 40. Every
     * other mode, including 0 and 3, restarts at 0.
     */
    private void loadQuestions(int mode) {
        if (mode == 2)
            pageOffset = questions.size();
        else
            pageOffset = 0;
        // A task that is pending or running is cancelled first, so a stale load does not compete
        // with the new one. cancel(true) may interrupt its background thread.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        // Each call creates a new task, because an AsyncTask instance can execute only once.
        loadTask = new WronQuestionLoadTask(this, mode);
        loadTask.execute();
    }

    static void reload(WronQuestionActivity activity, int mode) {
        activity.loadQuestions(mode);
    }

    // 首次创建适配器，之后只刷新数据
    static void refreshAdapter(WronQuestionActivity activity) {
        if (activity.adapter == null) {
            activity.adapter = new WrongQuestionAdapter(activity, activity.questions);
            activity.listView.setAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The add screen returning result 1 on request 1 reloads with mode 3, starting from offset
        // 0.
        if (requestCode == 1 && resultCode == 1) {
            loadQuestions(3);
            return;
        } else if (requestCode == 2 && resultCode == 2) {
            //筛选选择item
            String type = data.getExtras().getString("type");
            // The picker returns the display name as "type" and the numeric code as "code". A
            // blank code sets the filter to 0, and a non-numeric code makes parseInt throw.
            String code = data.getExtras().getString("code");
            filterView.setText(type);
            if (!StringUtils.isBlank(code)) {
                subjectCode = Integer.parseInt(code);
            } else {
                subjectCode = 0;
            }
            // Changing the filter always restarts the list at offset 0.
            loadQuestions(0);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_wrong_question);
        refreshLayout = ((PullToRefreshLayout) findViewById(R.id.pull_refresh_layout));
        refreshLayout.setOnRefreshListener(new WronQuestionRefreshListener(this));
        // 获取ListView对象
        listView = (PullableListView) findViewById(R.id.pull_refresh_list);
        listView.setOnItemClickListener(new WronQuestionItemClickListener(this));

        addButton = (ImageView) findViewById(R.id.im_add);
        addButton.setOnClickListener(new WronQuestionAddClickListener(this));

        filterView = (TextView) findViewById(R.id.tv_filter);
        filterView.setOnClickListener(new WronQuestionWheelClickListener(this));

        infoLayout = (LinearLayout) findViewById(R.id.ll_info);
        infoView = (TextView) findViewById(R.id.tv_info);
        // The info text is parsed as HTML so its <br> tags show as line breaks.
        Spanned spanned = Html.fromHtml(infoHtml);
        infoView.setText(spanned);
        // The first load runs in mode 0, so the list fills from offset 0 as soon as the screen
        // opens.
        loadQuestions(0);
    }

}
