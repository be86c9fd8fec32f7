/*
 * Shows the roll-call records of one student in one class, with both ids read from the intent
 * extras. loadRecords sets the offset and starts a CourseTimesLoadTask, cancelling one still
 * running. showRecords creates the adapter on first use and afterwards only refreshes it.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import com.chico.pulltorefresh.library.PullToRefreshLayout;
import com.chico.pulltorefresh.library.PullableListView;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.CourseTimesAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;

import java.util.ArrayList;

public class CourseTimesActivity extends BaseActivity {
	PullToRefreshLayout refreshLayout;
	PullableListView listView;
	
	ArrayList records = new ArrayList();
	CourseTimesAdapter adapter;
	int offset = 0;
	int pageSize = 20;
	private CourseTimesLoadTask loadTask;
	String studentId;
	String classId;

	// 加载点名记录，type为2时加载下一页
	void loadRecords(int type) {
		if (type == 2) {
			// The next page begins after the records already held: with 20 held, offset is 20.
			offset = records.size();
		} else {
			offset = 0;
		}
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		loadTask = new CourseTimesLoadTask(CourseTimesActivity.this, type);
		loadTask.execute();
	}
	
	// 显示点名记录列表
	void showRecords() {
		if (adapter == null) {
			adapter = new CourseTimesAdapter(this, records);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_notice);
		// Both "student_id" and "class_id" must come in the extras; getExtras returns null when
		// none were sent.
		Bundle bundle = this.getIntent().getExtras();
		studentId = bundle.getString("student_id");
		classId = bundle.getString("class_id");
		
		setTitleText("点名记录");
		setLeftText(""); // 设置头部左侧关闭按钮
		setLeftClickListener(new CourseTimesCloseListener(this) );
		
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
		refreshLayout.setOnRefreshListener(new CourseTimesRefreshListener(this) );
		listView = (PullableListView) findViewById(R.id.pull_refresh_list);
		
		//加载点名记录的起始内容
		loadRecords(0);
	}

}
