/*
 * Lists leave requests for the current class in a pull-to-refresh list whose first row is an
 * add-leave header. loadLeaves replaces any unfinished LeaveListLoadTask with a new one. The
 * adapter is built on leaveList, so changes to that list appear once the adapter is notified.
 * Expand toggles and detail clicks arrive through the LeaveActionListener methods. onResume
 * reloads from the top when the class in prefs differs from the class the list was loaded for, or
 * when the static refreshOnResume flag has been set. A receiver for the leave broadcast action is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.chico.pulltorefresh.library.PullToRefreshLayout;
import com.chico.pulltorefresh.library.PullableListView;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.LeaveActionListener;
import com.ixvito.joyschool.parent.adapter.LeaveListAdapter;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.LeaveDao;
import com.ixvito.joyschool.parent.model.LeaveEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class LeaveActivity extends BaseActivity implements LeaveActionListener{

	private LeaveRefreshReceiver updateReceiver;
	LeaveListAdapter leaveAdapter;
    /**
     * The adapter displays this same list instance, and its size is the offset used for load-more.
     */
    ArrayList<LeaveEntity> leaveList = new ArrayList<LeaveEntity>();
	private LayoutInflater inflater;
	PullToRefreshLayout refreshLayout;
	private PullableListView listView;
    LeaveDao dataManager;

	/**
	 * The class the current list was loaded for. onResume compares it with the session's class
	 * (super.classId, read again from prefs) to detect a class switch.
	 */
	int classId; // 全局的变量，二者要作比较
	/**
	 * Only the most recent task is tracked, so a new load can cancel the one still running.
	 */
	private LeaveListLoadTask loadTask;
	int offset = 0;         //每一次跳的separation;
	int pageSize = 20;       //每一次加载的内容;
    /**
     * Public and static, so any screen can request a reload. onResume clears it before reloading,
     * so each request triggers exactly one reload.
     */
    public static boolean refreshOnResume = false;

	// 类型2为加载更多，其余从头加载
	void loadLeaves(int loadType){
        // Only type 2 continues after the leaves already listed (0, 20, 40, …); every other type
        // restarts at 0. The offset moves before the task runs.
        offset = (loadType == 2) ? leaveList.size() : 0 ;
		// An unfinished previous task is cancelled with interruption, which leaves the new task as
		// the only current load. A finished task is simply replaced.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
			loadTask.cancel(true);
		loadTask = new LeaveListLoadTask(this,loadType);
		loadTask.execute();
	}

	@Override
	public final void onToggleExpand(int position, int state) {
		// position is used directly as an index into leaveList, so the caller must pass a data
		// position, not a list row that counts the header.
		leaveList.get(position).expanded = state;
		leaveAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onDetailClick(LeaveEntity lvEntity) {
		// Opens LeaveAddActivity in update mode; that screen reads the "tag" and "entity" keys set
		// here.
		intent = new Intent(LeaveActivity.this, LeaveAddActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("tag", "update"); //标记每个请假条目的点击动作
		bundle.putSerializable("entity", lvEntity);
		intent.putExtras(bundle);
		startActivity(intent);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_leave_list);
        dataManager = new LeaveDao(this);

        // Snapshot of the session class at creation time; onResume compares against it to detect a
        // switch.
        classId = super.classId ;

		updateReceiver = new LeaveRefreshReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixvito.joyschool.teacher.BroadCast.Leave");
		// Registered here and unregistered in onDestroy; the two calls must stay paired for the
		// activity's lifetime.
		registerReceiver(updateReceiver, filter);

        setTitleText(this.getString(R.string.leave));
        setLeftText("");
        setLeftClickListener(new LeaveCloseClickListener(this));
        setRightText(this.getString(R.string.change_class));
        setRightClickListener(new LeaveSelectClassClickListener(this));

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
        refreshLayout.setOnRefreshListener(new LeaveRefreshListener(this));
        listView = (PullableListView) findViewById(R.id.pull_refresh_list);

		inflater = LayoutInflater.from(this);
		//新增请假布局：
		View view = inflater.inflate(R.layout.view_leave_add_layout, null);
		// The header is added before setAdapter because older platform versions reject
		// addHeaderView after an adapter has been set.
		listView.addHeaderView(view);
		leaveAdapter = new LeaveListAdapter(this, leaveList);
		leaveAdapter.listener = this;
		listView.setAdapter(leaveAdapter);

        listView.setOnItemClickListener(new LeaveAddItemClickListener(this));
        // Type 0 starts at offset 0, so the first page comes from the top.
        loadLeaves(0);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateReceiver);
	}

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd(this.getString(R.string.about));
        MobclickAgent.onPause(this);

        // When the screen was opened from a push, leaving it clears the push flags and opens
        // MainActivity with a slide animation, then finishes, rather than returning to whatever
        // screen lay underneath.
        if (HmApplication.isFromPush) {
            HmApplication.isFromPush = false;
            HmApplication.pushTargetId = "";
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(this.getString(R.string.about));
        MobclickAgent.onResume(this);

		// The class is read again from prefs because another screen may have switched it while
		// this one was paused.
		super.classId = prefs.getClassId();
		//班级切换后重新加载
		if (super.classId != classId){
			classId = super.classId;
			loadLeaves(0);
		}
		// 需要时刷新
		if (refreshOnResume) {  //需要刷新标志
			refreshOnResume = false;
			// Type 4 also restarts at offset 0. If a class switch and the flag coincide,
			// loadLeaves(0) starts first and loadLeaves(4) then cancels it, so only one load
			// proceeds.
			loadLeaves(4);
		}
    }

	@Override
	protected void onStop() {  //没什么用
		super.onStop();
	}
}
