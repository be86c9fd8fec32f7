/*
 * Shows the course change records for the course id in the intent extras, together with the
 * USER_ID stored in the user preferences. loadChanges chooses a page offset and starts a
 * CourseChangeLoadTask, replacing one still running. showChanges binds changes to an adapter the
 * first time and afterwards only refreshes it.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import com.chico.pulltorefresh.library.PullToRefreshLayout;
import com.chico.pulltorefresh.library.PullableListView;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.CourseChangeAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.util.UserPreferences;

import java.util.ArrayList;

public class CourseChangeActivity extends BaseActivity {
	PullToRefreshLayout refreshLayout;
	PullableListView listView;
	
	ArrayList changes;
	CourseChangeAdapter adapter;
	int offset = 0;
	int pageSize = 20;
	private CourseChangeLoadTask loadTask;
	String userId;
	String courseId;

	// 加载调课记录，type为2时加载下一页
	void loadChanges(int type) {
		if (type == 2) {
			offset = changes.size();
		} else {
			offset = 0;
		}
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		loadTask = new CourseChangeLoadTask(CourseChangeActivity.this, type);
		loadTask.execute();
	}
	
	// 显示调课记录列表
	void showChanges() {
		if (adapter == null) {
			adapter = new CourseChangeAdapter(this, changes);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_course_change);
		UserPreferences userInfo = this.prefs;
		// userId stays null when no USER_ID has been stored.
		if(userInfo.preferences.contains("USER_ID")){
			userId = userInfo.preferences.getString("USER_ID", null);
		}else{
			userId = null; 
		}
		// The extras must be present and carry "course_id"; getExtras returns null when none were
		// sent.
		Bundle bundle = this.getIntent().getExtras();
		courseId = bundle.getString("course_id");
		
		setTitleText("调课纪录");
		setLeftText(""); // 设置头部左侧关闭按钮
		setLeftClickListener(new CourseChangeCloseListener(this) );
		
		// Created before the first load, because showChanges binds the adapter to it and
		// loadChanges(2) reads its size.
		changes = new ArrayList();
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
		refreshLayout.setOnRefreshListener(new CourseChangeRefreshListener(this) );
		listView = (PullableListView) findViewById(R.id.pull_refresh_list);
		
		//加载调课记录的起始内容
		loadChanges(0);
	}

}
