/*
 * Lists the notices of the current class with pull-to-refresh and paging, loading each batch
 * through NoticeListLoadTask in a numeric mode. Each load cancels any unfinished one. onCreate
 * builds the list, starts the first load and reads the cached notice tags from NoticeDao. onResume
 * notices a class change by comparing against lastClassId, empties the notice tables and reloads.
 * The static refreshPending flag lets other code ask for one reload on the next resume. A
 * broadcast receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.chico.pulltorefresh.library.PullToRefreshLayout;
import com.chico.pulltorefresh.library.PullableListView;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.NoticeAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.MessageTagDao;
import com.ixvito.joyschool.parent.database.NoticeDao;
import com.ixvito.joyschool.parent.model.Notice;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;
import com.ixvito.joyschool.parent.view.ConfirmDialogBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * The class id from the last load; onResume compares against it to spot a class switch.
	 */
	private int lastClassId;
	private Intent detailIntent;
	private MessageTagDao logDao;
	private NoticeUpdateReceiver noticeReceiver;
	private NoticeListLoadTask loadTask;
	PullableListView listView;
	PullToRefreshLayout refreshLayout;
	NoticeAdapter adapter;
	TextView emptyView;
	String currentClassId;

	/**
	 * Static, so it outlives this instance; any code may set it to get a single mode 3 reload on
	 * the next onResume.
	 */
	public static boolean refreshPending = false;
	List noticeList = new ArrayList();
	int selectedIndex;
	NoticeDao noticeDao;
	List dbNotices, serverNotices = null, pendingNotices = null;
	/**
	 * Mode 2 starts the next page at the number of notices already held; for example, with 40
	 * loaded the request starts at 40, with a page size of 20.
	 */
	int pageOffset = 0, pageSize = 20;

	/**
	 * Keeps a single load in flight. A running task is cancelled before the new one starts, so
	 * AsyncTask will not deliver its stale result through onPostExecute.
	 */
	void loadNotices(int mode) {
		if (mode == 2) {
			pageOffset = noticeList.size();
		} else {
			pageOffset = 0;
		}
		if (loadTask != null
				&& !loadTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
			loadTask.cancel(true);
		}
		loadTask = new NoticeListLoadTask(this, mode);
		loadTask.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reloads from the top only for request and result code 2, and only when a network is
		// available; otherwise it shows a toast.
		if (requestCode == 2 && resultCode == 2) {
			if (NetworkUtils.isNetworkAvailable(this)) {
				loadNotices(0);
			} else {
				ToastUtil.showShortToast(this, getString(R.string.not_network));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_notice);
		noticeDao = new NoticeDao(this);
		logDao = new MessageTagDao(this);
		lastClassId = classId;
		// A blank value falls back to "1100".
		currentClassId = prefs.getLanguage();
		if (StringUtils.isBlank(currentClassId)) {
			currentClassId = "1100";
		}
		noticeReceiver = new NoticeUpdateReceiver(this, (byte) 0);
		/* 广播 */
		IntentFilter noticeFilter = new IntentFilter();
		noticeFilter.addAction("com.ixvito.joyschool.parent.BroadCast.Notice");
		registerReceiver(noticeReceiver, noticeFilter);

		setTitleText(getString(R.string.notice));

		setLeftText("");
		setLeftClickListener(new NoticeBackListener(NoticeActivity.this));

		setRightText(getString(R.string.change_class));
		setRightClickListener(new NoticeSelectClassListener(NoticeActivity.this));

		emptyView = (TextView) findViewById(R.id.no_date);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
		refreshLayout.setOnRefreshListener(new NoticeRefreshListener(NoticeActivity.this));
		listView = (PullableListView) findViewById(R.id.pull_refresh_list);
		adapter = new NoticeAdapter(this, noticeList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		loadNotices(0);
		// Reads the cached tags for the class after the first load has been queued, so this query
		// does not wait for the network.
		dbNotices = noticeDao.queryTags(userId, classId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(noticeReceiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position equal to the list size has no notice behind it; for example, with 20 notices,
		// position 20 is ignored.
		if (position != noticeList.size()) {
			detailIntent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
			Notice tempNotice = (Notice) noticeList.get(position);
			detailIntent.putExtra("notice_id", tempNotice.noticeId);
			detailIntent.putExtra("notice_tag", tempNotice.replied);
			startActivityForResult(detailIntent, 1);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Deletion needs a confirm step; the positive listener gets the pressed position, so that
		// index must still match noticeList when it runs.
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
		builder.message = getString(R.string.comfirm_delete_item);
		builder.setPositiveButton(getString(R.string.confirm),
				new NoticeDeleteListener(NoticeActivity.this, position))
				.setNegativeButton(getString(R.string.cancel),
						new NoticeCancelListener(NoticeActivity.this));
		builder.build().show();
		return true;
	}

	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(getString(R.string.notice));
		MobclickAgent.onPause(this);
		// Clears the "notice" message tag for this class and user every time the screen loses
		// focus.
		logDao.deleteMessageTag(classId, userId, "notice");
	}

	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.notice));
		MobclickAgent.onResume(this);

		if (!prefs.getClassName().equals("")) {
			setTitleText(prefs.getClassName());
		}
		// The class may have been changed on another screen, so the stored id is read again on
		// every resume.
		classId = prefs.getClassId();
		// On a class change all four notice tables are emptied before the reload, so notices of
		// the old class never mix with the new one.
		if (classId != lastClassId) {
			// The class changed: drop all cached notices of the previous one
			NoticeDao dao = noticeDao;
			dao.database.execSQL("delete from ixvito_Notice_Main");
			dao.database.execSQL("delete from ixvito_Notice_body");
			dao.database.execSQL("delete from ixvito_Notice_free");
			dao.database.execSQL("delete from ixvito_Notice_opt");
			dbNotices = noticeDao.queryTags(userId, classId);
			lastClassId = classId;
			loadNotices(0);
		}
		// The flag is cleared before loading, so one request triggers exactly one reload.
		if (refreshPending == true) {
			refreshPending = false;
			loadNotices(3);
		}
	}

	protected void onStop() {
		super.onStop();
	}

}
