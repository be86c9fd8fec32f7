/*
 * Pages through a pull-to-refresh list of ratings and marks those that have pending new-message
 * tags. loadComments sets the page offset and starts a CommentListTask, cancelling one still
 * running. showComments applies the tags in commentList to items, then binds or refreshes the
 * adapter. A reload from the start happens at creation and whenever a child started with request
 * code 1 returns result code 1. A broadcast receiver stays registered for the screen's whole
 * lifetime.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chico.pulltorefresh.library.PullToRefreshLayout;
import com.chico.pulltorefresh.library.PullableListView;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.CommentListAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.ixvito.joyschool.parent.model.Comment;
import com.ixvito.joyschool.parent.model.ClassRecord;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseActivity {
	PullToRefreshLayout refreshLayout;
	PullableListView listView;
	LinearLayout infoLayout;

	MemberDao dbHelper;
	
	List<Comment> items = new ArrayList<Comment>();
	/**
	 * Message-tag records whose tagMobile values are matched against Comment.rateId in
	 * showComments; when this is null or empty, nothing is marked.
	 */
	ArrayList commentList;
	CommentListAdapter adapter;
	String selectedId;
	int offset = 0;
	int pageSize = 20;
	private LayoutInflater inflater;

	private CommentListReceiver broadcastReceiver;
	
	private CommentListTask loadTask;
	
	
	// 加载评价列表，type为2时加载下一页
	void loadComments(int type) {
		if (type == 2) {
			// The next page starts after what is already held: with 20 items loaded, offset
			// becomes 20.
			offset = items.size();
		} else {
			offset = 0;
		}
		// Cancelling a task that is still running keeps an older load from delivering after a
		// newer one, since a cancelled AsyncTask skips onPostExecute.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		loadTask = new CommentListTask(CommentListActivity.this, type);
		loadTask.execute();
	}
	
	// 显示评价列表，需要时标记有新消息的评价
	void showComments(boolean markNew) {
		// Sets tagged on each item whose rateId equals a tag's tagMobile. Each tagMobile must parse
		// as an int. Flags are only set here, never cleared.
		if (markNew && commentList != null && commentList.size() > 0) {
			// The nested scan makes commentList.size() times items.size() comparisons; several
			// tags with the same value all mark the same item.
			for (int i = 0; i < commentList.size(); i++) {
				for (int j = 0; j < items.size(); j++) {
					if (Integer.parseInt(((ClassRecord) commentList.get(i)).tagMobile)
							== ((Comment) items.get(j)).rateId) {
						((Comment) items.get(j)).tagged = true;
					}
				}
			}
		}
		if (adapter == null) {
			adapter = new CommentListAdapter(this, items);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 1) {
			// 更新评价列表，刷新数据加载起始位置
			loadComments(0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_comment_list);
		dbHelper = new MemberDao(this);
		
		broadcastReceiver = new CommentListReceiver(this);
		IntentFilter it = new IntentFilter();
		it.addAction("com.ixvito.joyschool.teacher.BroadCast.Comment");
		// Paired with unregisterReceiver in onDestroy, so the receiver also stays active while the
		// screen is in the background.
		registerReceiver(broadcastReceiver, it);//注册接收器
		
		setTitleText("评价列表");
		setLeftText(""); // 设置头部左侧关闭按钮
		setLeftClickListener(new CommentListCloseListener(this) ); 
		// 设置头部右侧按钮
		setRightText("排行榜");
		setRightClickListener(new CommentListRankListener(this) );
		
		infoLayout = (LinearLayout) findViewById(R.id.ll_info);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
		refreshLayout.setOnRefreshListener(new CommentListRefreshListener(this) );
		listView = (PullableListView) findViewById(R.id.pull_refresh_list);
		
		// 给ListView增加头部View
		inflater = LayoutInflater.from(CommentListActivity.this);
		View view = inflater.inflate(R.layout.view_leave_add_layout, null);
		// The header is added before any adapter is set, and it takes position 0, so item-click
		// positions are one higher than the matching index in items.
		listView.addHeaderView(view);
		
		// 列表行点击事件监控
		listView.setOnItemClickListener(new CommentListItemClickListener(this));
		
		//加载评价列表的起始内容
		loadComments(0);
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
		this.unregisterReceiver(broadcastReceiver);
	}
}
