/*
 * Shows a pull-to-refresh course list whose rows can be expanded or collapsed. loadCourses sets
 * the page offset and starts a CourseLoadTask, cancelling any still running. showCourses creates
 * the adapter once, registers this activity as its callback, and later only refreshes it. When the
 * adapter reports a row's new state through onStatusChanged, the state is stored on that Course
 * and the list is redrawn.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.chico.pulltorefresh.library.PullToRefreshLayout;
import com.chico.pulltorefresh.library.PullableListView;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.CourseListAdapter;
import com.ixvito.joyschool.parent.adapter.OnStatusChangeListener;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.model.Course;

import java.util.ArrayList;

public class CourseActivity extends BaseActivity implements OnStatusChangeListener {
	
	TextView emptyText;
	PullableListView listView;
	PullToRefreshLayout refreshLayout;
	ArrayList courses = new ArrayList();
	CourseListAdapter adapter;
	int offset = 0;
	int pageSize = 20;
	private CourseLoadTask loadTask;

	// 加载课程列表，type为2时加载下一页
	void loadCourses(int type) {
		if (type == 2) {
			// With 20 courses held, the next page starts at offset 20; any other type restarts at
			// 0.
			offset = courses.size();
		} else {
			offset = 0;
		}
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		loadTask = new CourseLoadTask(CourseActivity.this, type);
		loadTask.execute();
	}
	
	// 显示课程列表
	void showCourses() {
		if (adapter == null) {
			adapter = new CourseListAdapter(this, courses);
			// Set before the adapter goes on the list, so any state change it reports reaches
			// onStatusChanged.
			adapter.callback = this;
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	// 接口方法的实现
	@Override
	public final void onStatusChanged(int position, int status) {
		// position must be a valid index into courses. Keeping the state on the Course itself
		// preserves it when rows are recycled during scrolling.
		Course course = (Course) courses.get(position);
		course.expanded = status;
		adapter.notifyDataSetChanged();
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_notice);
		setTitleText("课程列表");
		setLeftText(""); // 设置头部左侧关闭按钮
		setLeftClickListener(new CourseCloseListener(this) );
		
		emptyText = (TextView) this.findViewById(R.id.no_date);
		emptyText.setText("暂无课程");
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
		refreshLayout.setOnRefreshListener(new CourseRefreshListener(this) );
		listView = (PullableListView) findViewById(R.id.pull_refresh_list);
		// 列表行点击事件监控
		listView.setOnItemClickListener(new CourseItemClickListener(this));
		
		//加载课程列表的起始内容
		loadCourses(0);
	}
	

	
}
