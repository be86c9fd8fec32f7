/*
 * Shows the current class's members in a pull-to-refresh grid and opens a chat or a detail screen
 * for the member tapped. Members are loaded by a ClassMemberLoadTask that loadClasses starts.
 * refreshList then matches the message-tag records from MessageTagDao against the members list,
 * flagging members with unread messages and pushing the result into the adapter. When the group
 * chat switch in prefs is on, grid position 0 is the group chat cell and member positions are
 * shifted by one. onResume reloads the list whenever the class id stored in prefs differs from
 * lastClassId.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.chico.pulltorefresh.library.PullToRefreshLayout;
import com.chico.pulltorefresh.library.PullableGridView;
import com.easemob.chat.EMGroupManager;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.MemberListAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.ixvito.joyschool.parent.database.MessageTagDao;
import com.ixvito.joyschool.parent.easemod.activity.ChatActivity;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.model.ClassRecord;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.UserIdUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 班级聊天
 *
 */
public class ClassActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private PullableGridView gridView;
	private boolean isAdmin;
	private MemberListAdapter adapter;

	/**
	 * Tag records for the current class of type "class"; rebuilt on every refreshList call.
	 */
	private ArrayList classList;
	/**
	 * Class id whose members were last requested; onResume compares it with prefs to decide
	 * whether to reload.
	 */
	private int lastClassId;
	private ClassTagReceiver receiver;

	Handler handler = new ClassActivityHandler(this);

	MemberDao classInfoDao;
	private MessageTagDao classDao;

	ArrayList members = new ArrayList();
	private ClassMemberLoadTask loadTask;
	/**
	 * Set when one of the tag records belongs to the current user and passed to the adapter as
	 * editMode; refreshList only ever sets it to true, and only onItemClick at position 0 clears
	 * it.
	 */
	private boolean hasMyClass = false;
	PullToRefreshLayout refreshLayout ;
	TextView noDataView ;

	// Removes the current user's entry and entries whose member at the same index is of type 802.
	static ArrayList filterMembers(ClassActivity activity, ArrayList list) {
		// The list is edited in place, so the loop bound is kept in a local that shrinks with each
		// removal.
		int size = list.size();
		for (int i = 0; i < size; i++) {
			if (((ClassMember) list.get(i)).uid.equals(activity.userId)
					|| ((ClassMember) activity.members.get(i)).memberType.equals("802")) {
				// After a removal the next element slides into slot i, so i and size both step
				// back; for [A,B,C] removing B at i=1 leaves [A,C], and C is checked next at i=1.
				list.remove(i);
				size--;
				i--;
			}
		}
		return list;
	}

	/**
	 * Static entry points used by the listener and task classes to reach the private methods.
	 */
	static void sendPageBroadcast(ClassActivity activity, String page) {
		activity.sendRefreshBroadcast(page);
	}

	static void loadNextPage(ClassActivity activity) {
		// Always requests page 1, where onCreate and onResume request page 0.
		activity.loadClasses(1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_class);

		classInfoDao = new MemberDao(this);
		classDao = new MessageTagDao(this);
		// Seeding lastClassId here stops the first onResume from loading the same class a second
		// time.
		lastClassId = this.classId;

		receiver = new ClassTagReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixvito.joyschool.parent.BroadCast.Class");
		// The receiver is registered for the whole life of the activity and unregistered in
		// onDestroy.
		registerReceiver(receiver, filter);

		setTitleText(getString(R.string.chat));
		setLeftText("");
		setLeftClickListener(new ClassCloseListener(this));
		setRightText(getString(R.string.change_class));
		setRightClickListener(new ClassSelectListener(this));
		this.noDataView=(TextView) findViewById(R.id.no_date);
		refreshLayout=(PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
		refreshLayout.setRefreshMode(2);
		refreshLayout.setOnRefreshListener(new ClassRefreshListener(this));

		gridView = (PullableGridView) findViewById(R.id.pull_refresh_grid);

		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(this);
		
		// A background runnable is started, and then page 0 of the members is requested straight
		// away on a separate AsyncTask.
		Thread thread = new Thread(new ClassLoadRunnable(this));
		thread.start();
		loadClasses(0);
	}

	/**
	 * Rebuilds the unread flags from the tag store and then creates the adapter or notifies it.
	 */
	void refreshList() {
		classList = null;
		classList = classDao.getMessageTags(this.classId, "class");
		// When tag records exist, each member whose uid equals a record's tagMobile is flagged;
		// members already flagged are not reset in this branch, only when no records exist at all.
		if(classList != null && classList.size() > 0)
		{
			int s = classList.size();
			for(int i=0;i<s;i++)
			{
				int t = members.size();
				for(int j=0;j<t;j++)
				{
					if(((ClassRecord)classList.get(i)).tagMobile.equals(((ClassMember)members.get(j)).uid))
					{
						((ClassMember)members.get(j)).hasNewMessage = true;
					}
				}
				if(((ClassRecord)classList.get(i)).tagMobile.equals(this.userId))
				{
					hasMyClass = true;
				}
			}
		}
		else
		{
			int s = members.size();
			for(int i=0;i<s;i++)
			{
				((ClassMember)members.get(i)).hasNewMessage = false;
			}
		}
		// Re-read on every refresh so the group chat cell follows the current switch value.
		isAdmin = this.prefs.isGroupChatSwitch();
		// The adapter is created once over the members list; later calls only update its flags and
		// notify it.
		if (adapter == null) {
			adapter = new MemberListAdapter(ClassActivity.this, members);			
			adapter.hasGroupChat = isAdmin;
			adapter.editMode = (hasMyClass);
			gridView.setAdapter(adapter);
		} else {			
			adapter.hasGroupChat = isAdmin;
			adapter.editMode = (hasMyClass);
			adapter.notifyDataSetChanged();
		}
	}

	private void loadClasses( int pageno) {
		// Members are cleared before the new task starts, so the grid shows nothing from the old
		// class while loading.
		members.clear();
		// An unfinished task is cancelled with interruption allowed, so results from an earlier
		// page or class do not land after the new request.
		if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
		{
			loadTask.cancel(true);
		}
		loadTask = new ClassMemberLoadTask(this,pageno);
		loadTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every tap asks the main screen to refresh its tags before this screen handles the tap.
		this.sendRefreshBroadcast("main");
		if (isAdmin) {
			// Position 0 is the group chat cell only when isAdmin; clearing the user's own tag and
			// calling refreshList drops the unread mark before the chat opens.
			if (position == 0) {
				classDao.deleteMessageTag(this.classId, this.userId, "class");

				hasMyClass = false;
				refreshList();

				String groupId = this.prefs.getGroupId();
				System.out.println(EMGroupManager.getInstance().getGroup(groupId));
				// The group chat opens only when prefs holds a non-blank group id; otherwise the
				// tap only clears the mark.
				if (!StringUtils.isBlank(groupId)) {

					this.intent = new Intent(this, ChatActivity.class);
					intent.putExtra("chatType", 2);
					intent.putExtra("groupId", groupId);
					startActivityForResult(intent, 0);

				}
			} else {
				// Shifts past the group cell; grid position 3 maps to member index 2.
				position -= 1;
				openMember(position);
			}
		} else {
			this.openMember(position);
		}
	}

	/**
	 * "main" sends key "changetag" and "refreshswich" sends key "refreshGroup", both on the same
	 * action; any other value sends nothing.
	 */
	private void sendRefreshBroadcast(String page) {
		if (page.equals("main")) {
			this.intent = new Intent(
					"com.ixvito.joyschool.parent.BroadCast");
			this.intent.putExtra("key", "changetag");
			this.sendBroadcast(this.intent);
		} else if (page.equals("refreshswich")) {
			this.intent = new Intent(
					"com.ixvito.joyschool.parent.BroadCast");
			this.intent.putExtra("key", "refreshGroup");
			this.sendBroadcast(this.intent);
		}
	}

	/**
	 * Clears the member's unread tag, refreshes the grid, then opens the chat or the detail
	 * screen.
	 */
	private void openMember(int position) {
		ClassMember member = (ClassMember) this.members.get(position);
		classDao.deleteMessageTag(this.classId, member.uid, "class");

		member.hasNewMessage = (false);
		this.refreshList();

		// The avatar is committed to prefs before the next screen starts, so it is already stored
		// when that screen opens.
		this.prefs.editor = this.prefs.preferences.edit();
		this.prefs.editor.putString("RECEIVEAVATER", member.avatar);
		this.prefs.editor.commit();

		// Member states 1500 and 1501 open a chat; any other state opens the member detail
		// screen. If toChatUserId throws, ChatActivity still starts with a null userId.
		if (member.state == 1501 || member.state == 1500) {
			String username = null;
			try {
				username = UserIdUtils.toChatUserId(member.uid);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			this.intent = new Intent(this, ChatActivity.class);
			intent.putExtra("userId", username);
			intent.putExtra("entity", member);
			this.startActivity(intent);
		} else {
			this.intent = new Intent(this, ClassMemberDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("entity", member);
			intent.putExtras(bundle);
			this.startActivity(intent);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(getString(R.string.change_class));
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.change_class));
		MobclickAgent.onResume(this);
		// Refreshed on each resume because the switch may change while this screen is hidden.
		isAdmin = this.prefs.isGroupChatSwitch();
		if (!this.prefs.getClassName().equals("")) {
			this.setTitleText(this.prefs.getClassName());
		}
		this.classId = prefs.getClassId();
		// A different class chosen elsewhere triggers a reload of page 0 and updates lastClassId
		// so it happens only once.
		if (this.classId != lastClassId) {
			lastClassId = this.classId;
			loadClasses(0);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

}
