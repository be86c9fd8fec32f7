/*
 * Lists a student's past weekly evaluations, loaded by a WeekDetailLoadTask started in onCreate.
 * The item click listener receives this activity so it can act on a chosen row. studentName comes
 * from the "student_name" extra that EvaWeekActivity.onHistory sends.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;

import java.util.ArrayList;

public class EvaWeekDetailActivity extends BaseActivity {

    int pageId = 3503;

    ArrayList details =  new ArrayList();;

    ListView listView;

    String studentName;

    int weekId;

    private WeekDetailLoadTask loadTask;

    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_eva_week_detail);

        // getExtras() must be non-null, and getString gives null if the key is absent.
        studentName = getIntent().getExtras().getString("student_name");

        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(new EvaWeekDetailItemClickListener(this));

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }

        loadTask = new WeekDetailLoadTask(this);
        loadTask.execute();
    }
}
