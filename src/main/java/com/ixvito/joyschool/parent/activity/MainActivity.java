package com.ixvito.joyschool.parent.activity;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.MainGridAdapter;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.AlbumDao;
import com.ixvito.joyschool.parent.database.BarterDao;
import com.ixvito.joyschool.parent.database.LeaveDao;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.ixvito.joyschool.parent.database.MessageTagDao;
import com.ixvito.joyschool.parent.database.NoticeDao;
import com.ixvito.joyschool.parent.database.ScoreDao;
import com.ixvito.joyschool.parent.database.SysMessageDao;
import com.ixvito.joyschool.parent.model.ClassInfo;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.model.ClassRecord;
import com.ixvito.joyschool.parent.model.MainItemEntity;
import com.ixvito.joyschool.parent.model.PushExtras;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;
import com.ixvito.joyschool.parent.util.UserIdUtils;
import com.ixvito.joyschool.parent.view.CustomDialog;
import com.ixvito.joyschool.parent.view.DialogListAdapter;
import com.ixvito.joyschool.parent.view.DialogPositiveListener;
import com.ixvito.joyschool.parent.view.ListDialogBuilder;
import com.ixvito.joyschool.parent.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainActivity extends BaseActivity {
	
	private MainBroadcastReceiver mainReceiver;
	private ChatMessageReceiver chatReceiver;
	
	ArrayList<MainItemEntity> items = new ArrayList<MainItemEntity>();
	
	private TextView titleView;
	private GridView gridView;
	private int sdkVersion;
	
	RoundImageView avatarView;
	
	DisplayImageOptions displayOptions;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	String avatarUrl, schoolType;
	
	private MainGridAdapter adapter;
	
	boolean noClassChosen = false;
	
	// set when a push for the current class arrives; the grid is redrawn on the next badge update
	boolean needRefresh = false;
	
	AlbumDao albumDao;
	MemberDao memberDao;
	NoticeDao noticeDao;
	SysMessageDao sysMessageDao;
	LeaveDao leaveDao;
	MessageTagDao messageTagDao;
	ScoreDao scoreDao;
	BarterDao barterDao;
	
	public static boolean loginPending = false;
	
	int offset = 0;
	int loadCount = 0;
	int pageSize = 20;
	
	public static boolean dataLoaded = false;
	
	static boolean isRunningInBackground = false;

	// set by the score screen; the next score sync then clears the score tags instead of marking
	static boolean skipScoreUpdate = false;

	private BroadcastReceiver unreadReceiver = new UnreadMessageReceiver(this);
	
	private BroadcastReceiver offlineReceiver = new OfflineMessageReceiver(this);

	Runnable joinGroupTask = new JoinGroupTask(this);
	Runnable classListTask = new ClassListTask(this);
	Runnable userProfileTask = new UserProfileTask(this);
	Runnable groupChatPropTask = new GroupChatPropTask(this);
	Runnable noticeSyncTask = new NoticeSyncTask(this);
	Runnable memberSyncTask = new MemberSyncTask(this);
	Runnable noticeFetchTask = new NoticeFetchTask(this);
	Runnable albumSyncRunnable = new AlbumSyncRunnable(this);
	Runnable classSyncRunnable = new ClassSyncRunnable(this);
	Runnable leaveSyncRunnable = new LeaveSyncRunnable(this);
	Runnable homeworkSyncRunnable = new HomeworkSyncRunnable(this);
	Runnable commentSyncRunnable = new CommentSyncRunnable(this);
	Runnable scoreSyncRunnable = new ScoreSyncRunnable(this);
	Runnable barterSyncRunnable = new BarterSyncRunnable(this);
	Runnable newsSyncRunnable = new NewsSyncRunnable(this);
	Runnable instituSyncRunnable = new InstituSyncRunnable(this);
	
	Handler mainHandler = new MainHandler(this);
	
	// maps a grid position to its module code
	static int moduleCode(int position) {
		switch(position) {
		case 0:
			return 2603;
		case 1:
			return 2604;
		case 2:
			return 2602;
		case 3:
			return 2605;
		case 4:
			return 2607;
		case 5:
			return 2606;
		case 6:
			return 2631;
		case 7:
			return 2601;
		default:
			return 0;
		}
	}
	
	/**
	 * Stores the chosen class in prefs, then rebuilds the title label according to school type.
	 * For "1101", className "3" with gradeName "Grade 2" gives "Class-3Grade 2". For "1100",
	 * className "3" with gradeName "二年级" gives "二年级3班". Any other type leaves the stored class
	 * name unchanged.
	 */
	final void applyClass(ClassInfo info, boolean reload) {
		String gradeName = info.gradeName;
		String className = info.className;
		prefs.setOrgId(info.orgId);
		prefs.setClassId(info.classId);
		prefs.setSchoolName(info.orgName);
		prefs.setClassCode(info.classCode);
		prefs.setClassOrgType(info.orgType);
		prefs.setTeacherName(info.masterName);
		if(schoolType.equals("1101")) {
			String classLabel = !className.contains("Class") ? "Class-" + className : className;
			String gradeLabel = gradeName.equals("All Grade") ? "" : gradeName;
			prefs.setClassName(classLabel + gradeLabel);
		} else if(schoolType.equals("1100")) {
			String classLabel = !className.contains("班") ? className + "班" : className;
			String gradeLabel = gradeName.equals("跨年级") ? "" : gradeName;
			prefs.setClassName(gradeLabel + classLabel);
		}
		// Starts a partial load on a new thread; the join-group thread starts only when reload is
		// true.
		startMainLoad(false);
		if(reload) {
			new Thread(joinGroupTask).start();
		}
	}
	
	final void handlePushMessage(PushExtras message) {
		// Set for every push, even one for another class, so the next markBadge redraws the grid.
		needRefresh = true;
		// A classId of 0 never matches, and pushes for other classes send nothing to the handler.
		// Each "what" value equals the id of a grid item built in onCreate (100 to 107).
		if(message.classId != 0 && message.classId == classId) {
			int type = message.pushType;
			if(type == 2700) {
				mainHandler.sendEmptyMessage(102);
			} else if(type == 2702 || type == 2706) {
				mainHandler.sendEmptyMessage(100);
				intent = new Intent("com.ixvito.joyschool.parent.BroadCast.Notice");
				intent.putExtra("key", "refresh");
				sendBroadcast(intent);
			} else if(type == 2703) {
				mainHandler.sendEmptyMessage(101);
				intent = new Intent("com.ixvito.joyschool.parent.BroadCast.Album");
				intent.putExtra("key", true);
				sendBroadcast(intent);
			} else if(type == 2704) {
				mainHandler.sendEmptyMessage(103);
				intent = new Intent("com.ixvito.joyschool.teacher.BroadCast.Leave");
				intent.putExtra("key", true);
				sendBroadcast(intent);
			} else if(type == 2709 || type == 2713 || type == 2714 || type == 2715) {
				mainHandler.sendEmptyMessage(105);
			} else if(type == 2710) {
				mainHandler.sendEmptyMessage(104);
				intent = new Intent("com.ixvito.joyschool.parent.BroadCast.Homework");
				intent.putExtra("key", true);
				sendBroadcast(intent);
			} else if(type == 2717) {
				mainHandler.sendEmptyMessage(105);
				intent = new Intent("com.ixvito.joyschool.teacher.BroadCast.Comment");
				intent.putExtra("key", true);
				sendBroadcast(intent);
			} else if(type == 2718) {
				mainHandler.sendEmptyMessage(107);
				intent = new Intent("com.ixvito.joyschool.teacher.BroadCast.NEWS");
				sendBroadcast(intent);
			}
		}
	}
	
	/**
	 * Expects an ArrayList of dialog items. The dialog is built from the application context and
	 * shown as a TYPE_SYSTEM_ALERT window, so it does not depend on this activity's window.
	 */
	final void showClassListDialog(Object data) {
		ArrayList list = (ArrayList) data;
		ListDialogBuilder dialogBuilder = new ListDialogBuilder(getApplicationContext());
		dialogBuilder.items = list;
		String confirm = getString(R.string.confirm);
		ClassDialogConfirmListener confirmListener = new ClassDialogConfirmListener(this);
		dialogBuilder.positiveText = confirm;
		dialogBuilder.positiveListener = confirmListener;
		LayoutInflater inflater = (LayoutInflater) dialogBuilder.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		CustomDialog dialog = new CustomDialog(dialogBuilder.context);
		dialog.setCanceledOnTouchOutside(false);
		View layout = inflater.inflate(R.layout.view_custom_dialog_listview, null);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT));
		if(dialogBuilder.positiveText != null) {
			Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
			positiveButton.setText(dialogBuilder.positiveText);
			positiveButton.setTextColor(-14774017);
			if(dialogBuilder.positiveListener != null) {
				positiveButton.setOnClickListener(new DialogPositiveListener(dialogBuilder, dialog));
			}
		} else {
			layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}
		// The contentView branch runs only when the list passed in is null.
		if(dialogBuilder.items != null) {
			((ListView) layout.findViewById(R.id.message))
					.setAdapter(new DialogListAdapter(dialogBuilder.context, dialogBuilder.items));
		} else if(dialogBuilder.contentView != null) {
			LinearLayout content = (LinearLayout) layout.findViewById(R.id.content);
			content.removeAllViews();
			content.addView(dialogBuilder.contentView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		dialog.setContentView(layout);
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}
	
	// registers the ids of the user's classes as push tags
	final void setPushTags(List list) {
		// A set, so duplicate class ids become one tag. Every element must be a ClassInfo or the
		// cast throws.
		Set<String> tags = new HashSet<String>();
		int size = list.size();
		for(int i = 0; i < size; i++) {
			tags.add(String.valueOf(((ClassInfo) list.get(i)).classId));
		}
		JPushInterface.setAliasAndTags(this, userId, tags, null);
	}
	
	/**
	 * Every call starts a new thread, so calls from applyClass and onResume can overlap.
	 */
	private void startMainLoad(boolean refreshAll) {
		Thread mainLoader = new Thread(new MainLoadTask(this, refreshAll));
		mainLoader.start();
	}
	
	/**
	 * The adapter is created on the first call and only notified afterwards. It touches views, so
	 * callers must be on the UI thread.
	 */
	final void refreshGrid() {
		if(adapter == null) {
			adapter = new MainGridAdapter(this, items, gridView);
			gridView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Throws IndexOutOfBoundsException for a position outside 0 to 8.
	 */
	private void clearBadge(int data_key) {
		MainItemEntity item = items.get(data_key);
		item.unread = 0;
		refreshGrid();
	}
	
	/**
	 * Class id 0 means no class is selected, so no tag rows are deleted.
	 */
	final void deleteTags(int classId, String mobile, String tagType) {
		if(classId != 0) {
			messageTagDao.deleteMessageTag(classId, mobile, tagType);
		}
	}
	
	/**
	 * The unread flag is always set, but the grid redraws only after a push has set needRefresh.
	 * The flag is then reset so later marks do not redraw.
	 */
	final void markBadge(int position) {
		items.get(position).unread = 1;
		if(needRefresh) {
			refreshGrid();
			needRefresh = false;
		}
	}
	
	private void clearAllBadges() {
		for(int i = 0; i < items.size(); i++) {
			MainItemEntity item = items.get(i);
			item.unread = 0;
		}
		refreshGrid();
	}
	
	final void clearModuleBadge(int position) {
		// Reloads the class id from prefs first, because the class may have changed since the last
		// load.
		classId = prefs.getClassId();
		if(position == 0) {
			deleteTags(classId, userId, "notice");
			clearBadge(position);
		} else if(position == 1) {
			deleteTags(classId, userId, "album");
			clearBadge(position);
		} else if(position == 3) {
			deleteTags(classId, userId, "leave");
			clearBadge(position);
		} else if(position == 4) {
			deleteTags(classId, userId, "homework");
			clearBadge(position);
		} else if(position == 5) {
			deleteTags(classId, userId, "eva");
			clearBadge(position);
		} else if(position == 6) {
			deleteTags(classId, userId, "barter");
			clearBadge(position);
		} else if(position == 7) {
			clearBadge(position);
		}
	}
	
	final void openModule(int position) {
		if(position == 0) {
			intent = new Intent(this, NoticeActivity.class);
		} else if(position == 1) {
			intent = new Intent(this, PhotosAlBumActivity.class);
		} else if(position == 2) {
			intent = new Intent(this, ClassActivity.class);
		} else if(position == 3) {
			intent = new Intent(this, LeaveActivity.class);
		} else if(position == 4) {
			intent = new Intent(this, HomeWorkActivity.class);
		} else if(position == 5) {
			if(prefs.getClassOrgType().equals("306")) {
				intent = new Intent(this, CommentListActivity.class);
			} else {
				intent = new Intent(this, EvaActivity.class);
			}
		} else if(position == 6) {
			intent = new Intent(this, WronQuestionActivity.class);
		} else if(position == 7) {
			intent = new Intent(this, NewsActivity.class);
		} else if(position == 8) {
			intent = new Intent(this, ClassSettingActivity.class);
		}
		startActivity(intent);
	}
	
	final void markNoClassChosen() {
		noClassChosen = true;
	}
	
	final void clearChatBadge() {
		// Index 2 is the chat item in the grid order built in onCreate.
		clearBadge(2);
	}
	
	final void showNoClassToast() {
		// Chooses between the message for a class that exists but is not chosen and the one for
		// having joined no class.
		if(noClassChosen) {
			ToastUtil.showShortToast(this, getString(R.string.no_choose_class));
		} else {
			ToastUtil.showShortToast(this, "您还没加入任何班级，快去加入吧！");
		}
	}
	
	/**
	 * Returns the name of the first member whose converted account equals userId, or "" when no
	 * member of the current class matches.
	 */
	public final String findNameByUserId(String userId) {
		String memberName = "";
		List<ClassMember> members = memberDao.findByClassId(classId);
		if(members.size() > 0) {
			for(ClassMember m : members) {
				String memberId = null;
				try {
					memberId = UserIdUtils.toChatUserId(m.uid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(memberId.equals(userId)) {
					memberName = m.name;
					break;
				}
			}
		}
		return memberName;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		// Request 0 comes from selectClass. Flags are only zeroed here; onResume runs after this
		// and redraws.
		case 0:
			for(MainItemEntity item : items) {
				item.unread = 0;
			}
			break;
		}
	}
	
	public final void applyPushSettings() {
		boolean pushEnabled = prefs.getPushMessage();
		boolean soundEnabled = prefs.getVoice();
		boolean vibrateEnabled = prefs.getVibration();
		Calendar calendar=Calendar.getInstance();
	    int currentHour=calendar.get(Calendar.HOUR_OF_DAY);
	    // Hours 8 through 22 count as daytime, so 22:59 gets a new builder and 23:05 does not. At
	    // night the builder set earlier stays in place.
	    boolean do_not_disturb = true;
	    if(currentHour>=8&&currentHour<=22){
	    	do_not_disturb = false;
	    }
	    if(pushEnabled) {
			JPushInterface.resumePush(this);
			if(!do_not_disturb) {
				BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
		        builder.statusBarDrawable = R.drawable.ic_launcher;
		        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		        if(soundEnabled && vibrateEnabled) {
		        	builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		        } else if(soundEnabled && !vibrateEnabled) {
		        	builder.notificationDefaults = Notification.DEFAULT_SOUND;
		        } else if(!soundEnabled && vibrateEnabled) {
		        	builder.notificationDefaults = Notification.DEFAULT_VIBRATE;
		        } else if(!soundEnabled && !vibrateEnabled) {
		        	builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
		        }
		        // Always registered under builder id 1, replacing the previous one.
		        JPushInterface.setPushNotificationBuilder(1, builder);
			}
		} else {
			JPushInterface.stopPush(this);
		}
	}
	
	final void saveTag(int classId, String mobile, String tagType) {
		ClassRecord record = new ClassRecord();
		record.classId = classId;
		record.tagMobile = mobile;
		record.tagType = tagType;
		// New tag records always start with a tag count of 1.
		record.tagCount = 1;
		messageTagDao.saveMessageTag(record);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_main);
		albumDao = new AlbumDao(this);
		memberDao = new MemberDao(this);
		messageTagDao = new MessageTagDao(this);
		noticeDao = new NoticeDao(this);
		leaveDao = new LeaveDao(this);
		scoreDao = new ScoreDao(this);
		barterDao = new BarterDao(this);
		sysMessageDao = new SysMessageDao(this);
		avatarUrl = prefs.getAvatar();
		schoolType = prefs.getLanguage();
		mainReceiver = new MainBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixvito.joyschool.parent.BroadCast");
		registerReceiver(mainReceiver, filter);
		// The order of these items fixes grid positions 0 to 8, which moduleCode, clearModuleBadge
		// and openModule rely on. The ids 100 to 108 are the handler codes sent from
		// handlePushMessage.
		items.add(new MainItemEntity(100, 
				R.drawable.icon_main_notice, 
				getString(R.string.notice), 
				-7288506));
		items.add(new MainItemEntity(101, 
				R.drawable.icon_main_photo, 
				getString(R.string.album), 
				-894824));
		items.add(new MainItemEntity(102, 
				R.drawable.icon_main_dialog, 
				getString(R.string.chat), 
				-5783809));
		items.add(new MainItemEntity(103, 
				R.drawable.icon_main_leave, 
				getString(R.string.leave), 
				-3041048));
		items.add(new MainItemEntity(104, 
				R.drawable.icon_main_homework, 
				getString(R.string.homework), 
				-495552));
		items.add(new MainItemEntity(105, 
				R.drawable.icon_main_score, 
				getString(R.string.evaluation), 
				-11345968));
		items.add(new MainItemEntity(106, 
				R.drawable.icon_main_wrong, 
				getString(R.string.wrong_question), 
				-15291170));
		items.add(new MainItemEntity(107, 
				R.drawable.icon_main_news, 
				getString(R.string.news), 
				-17664));
		items.add(new MainItemEntity(108, 
				R.drawable.icon_main_setting, 
				getString(R.string.class_setting), 
				-3041048));
		
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.showImageOnLoading(R.drawable.bg_main_potrail);
		optionsBuilder.showImageForEmptyUri(R.drawable.bg_main_potrail);
		optionsBuilder.showImageOnFail(R.drawable.bg_main_potrail);
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.cacheOnDisk(true);
		optionsBuilder.considerExifParams(true);
		// RGB_565 decodes at 2 bytes per pixel with no alpha channel.
		displayOptions = optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		sdkVersion = Build.VERSION.SDK_INT;
		/** 当系统为3.x时 **/
		if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB
				&& sdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
		}
		
		/** 当系统为4.x以上时 **/
		if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(View.VISIBLE);
		}
		
		gridView = (GridView) findViewById(R.id.view_func);
		avatarView = (RoundImageView)findViewById(R.id.im_avater);
		titleView = (TextView)findViewById(R.id.tv_title);
		
		// Relative avatar paths get the server prefix. URLs on the qlogo host are used unchanged.
		if(!StringUtils.isBlank(avatarUrl)) {
			String avatar_1 = "http://203.0.113.10:81";
			if(avatarUrl.contains("http://wx.qlogo.cn")) {
				avatar_1 = "";
			}
			String avatar = avatar_1 + avatarUrl;
			imageLoader.displayImage(avatar, 
					avatarView, 
					displayOptions, 
					null);
		} else {
			avatarView.setImageResource(R.drawable.bg_main_potrail);
		}
		
		gridView.setOnItemClickListener(new MenuItemClickListener(this));
		avatarView.setOnClickListener(new SettingClickListener(this));
		
		refreshGrid();
		
		chatReceiver = new ChatMessageReceiver(this);
		IntentFilter chatFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Chat and ack broadcasts are ordered, and priority 3 decides where these receivers fall
		// among others for the same action.
		chatFilter.setPriority(3);
		registerReceiver(chatReceiver, chatFilter);
		
		IntentFilter ackCmdFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
		ackCmdFilter.setPriority(3);
		registerReceiver(unreadReceiver, ackCmdFilter);
		
		IntentFilter offlineFilter = new IntentFilter(EMChatManager.getInstance().getOfflineMessageBroadcastAction());
		registerReceiver(offlineReceiver, offlineFilter);
		
		EMChatManager.getInstance().addConnectionListener(new ChatConnectionListener(this));
		
		// Kept after the chat receivers and connection listener are registered, so they are in
		// place before the chat SDK is told the app is ready.
		EMChat.getInstance().setAppInited();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All four unregisters share one try, so an exception from one skips the ones after it.
		try {
			unregisterReceiver(mainReceiver);
			unregisterReceiver(chatReceiver);
			unregisterReceiver(unreadReceiver);
			unregisterReceiver(offlineReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// When isRunningInBackground is set, back sends the task home once instead of finishing.
			// super.onKeyDown is still called in both cases.
			if(isRunningInBackground) {
				isRunningInBackground = false;
				intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				finish();
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(getString(R.string.about));
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        JPushInterface.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.about));
		MobclickAgent.onResume(this);
		applyPushSettings();
		if(!StringUtils.isBlank(prefs.getClassName())) {
			titleView.setText(prefs.getClassName());
		}
		// Opening chat is a one-shot request: the flag and target are cleared before the chat
		// screen starts.
		if(HmApplication.isFromPush) {
			HmApplication.isFromPush = false;
			HmApplication.pushTargetId = "";
			intent = new Intent(MainActivity.this, ClassActivity.class);
			MainActivity.this.startActivity(intent);
		}
		// On every resume all badges are cleared and redrawn before a full reload starts.
		clearAllBadges();
		startMainLoad(true);
	}
	
	public void selectClass(View v) {
		intent = new Intent(this, SelectClassActivity.class);
		intent.putExtra("key", "main");
		// The result arrives in onActivityResult as request 0.
		startActivityForResult(intent, 0);
	}
	
	public void habit(View view) {
		// The fetch runs on its own while the habit screen opens right away, without waiting for
		// it.
		new IdFetchTask(MainActivity.this).execute(2611);
		intent = new Intent(MainActivity.this, 
				HabitActivity.class);
		MainActivity.this.startActivity(intent);
	}
	
	public void barter(View view) {
		intent = new Intent(this, BarterListActivity.class);
		startActivity(intent);
	}
	
}
