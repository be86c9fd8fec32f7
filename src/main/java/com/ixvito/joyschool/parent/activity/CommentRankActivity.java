/*
 * Shows a pull-to-refresh ranking list that is loaded page by page through CommentRankTask.
 * loadRank sets the offset and replaces any running task. showRank binds rankList to an adapter on
 * first use and only refreshes it afterwards.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import com.chico.pulltorefresh.library.PullToRefreshLayout;
import com.chico.pulltorefresh.library.PullableListView;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.CommentRankAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.ClassDao;

import java.util.ArrayList;

public class CommentRankActivity extends BaseActivity {
	PullToRefreshLayout refreshLayout;
	PullableListView listView;
	
	ClassDao dbHelper;
	
	ArrayList rankList;
	CommentRankAdapter adapter;
	int offset = 0;
	int pageSize = 20;
	int count;
	int maxCount = 100;
	private CommentRankTask loadTask;
	
	
	// 加载排行榜，type为2时加载下一页
	void loadRank(int type) {
		if (type == 2) {
			// The next page continues from the current size: with 40 rows held, offset is 40.
			offset = rankList.size();
		} else {
			offset = 0;
		}
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			// Cancelling a load still in flight leaves at most one task started by this method
			// running.
			loadTask.cancel(true);
		}
		loadTask = new CommentRankTask(CommentRankActivity.this, type);
		loadTask.execute();
	}
	
	// 显示排行榜列表
	void showRank() {
		if (adapter == null) {
			adapter = new CommentRankAdapter(this, rankList);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_comment_rank);
		dbHelper = new ClassDao(this);
	
		setTitleText("排行榜");
		setLeftText("");
		setLeftClickListener(new CommentRankCloseListener(this) );
		
		// Created before the first load, because showRank binds the adapter to this list and
		// loadRank(2) reads its size.
		rankList = new ArrayList();
		
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
		refreshLayout.setOnRefreshListener(new CommentRankRefreshListener(this) );
		listView = (PullableListView) findViewById(R.id.pull_refresh_list);
		
		//加载排行榜的起始内容
		loadRank(0);
	}

}
