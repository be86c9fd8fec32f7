/*
 * Runs the chat screen for either a one-to-one chat or a class group chat. onCreate reads the chat
 * type and target from the Intent, builds the header title, and attaches the stored conversation
 * to a ChatMessageAdapter. It also builds the emoticon pager, wires the input listeners and
 * registers the message and ack receivers and the group listener. Text, voice, image, file, pasted
 * and forwarded content each become an EMMessage carrying class_id and mobile attributes, which is
 * added to the conversation before the list is refreshed and scrolled to the bottom. Results from
 * other screens return through onActivityResult, keyed by request code. Registrations are undone
 * in onDestroy, and push is paused while the screen is in front.
 */
package com.ixvito.joyschool.parent.easemod.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.VoiceRecorder;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.ClassMemberDetailActivity;
import com.ixvito.joyschool.parent.activity.GroupMemberActivity;
import com.ixvito.joyschool.parent.activity.LocalImageActivity;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.ixvito.joyschool.parent.easemod.adapter.AudioPlaybackManager;
import com.ixvito.joyschool.parent.easemod.adapter.ChatMessageAdapter;
import com.ixvito.joyschool.parent.easemod.adapter.ConversationListener;
import com.ixvito.joyschool.parent.easemod.adapter.EmoticonGridAdapter;
import com.ixvito.joyschool.parent.easemod.adapter.EmoticonPagerAdapter;
import com.ixvito.joyschool.parent.easemod.cache.ImagePathUtil;
import com.ixvito.joyschool.parent.easemod.widget.PasteEditText;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.model.FaceItem;
import com.ixvito.joyschool.parent.util.CodeUtils;
import com.ixvito.joyschool.parent.util.EmoticonUtils;
import com.ixvito.joyschool.parent.util.FileUtils;
import com.ixvito.joyschool.parent.util.ImagePicker;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;
import com.ixvito.joyschool.parent.util.UserPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for its own buttons and as item listener for every emoticon grid. It also
 * serves as the adapter's ConversationListener, so the adapter can call back into loadHistory.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ConversationListener {

	/**
	 * Registered in onCreate and unregistered in onDestroy; it is set to null after unregistering.
	 */
	private NewMessageReceiver newMessageReceiver;

	/**
	 * Points to the live activity between onCreate and onDestroy, and is null otherwise. Code
	 * outside the activity can reach the open chat through it.
	 */
	public static ChatActivity instance = null;

	private EMGroup group;

	VoiceRecorder voiceRecorder;

	ViewPager emojiPager;
	ChatMessageAdapter messageAdapter;
	ListView messageList;

	Drawable[] recordAnimFrames;
	RelativeLayout editTextLayout;

	/**
	 * 1 means a single chat, which is also the default when the Intent has no extra. The send
	 * methods mark a message as GroupChat only when the value is 2.
	 */
	int chatType;
	/**
	 * Holds the peer user id for single chats or the group id for group chats. It is the
	 * conversation key and the receipt of every outgoing message.
	 */
	String chatTargetId;
	EMConversation conversation;

	/**
	 * Indexes emoticonAdapters, not the pager; the pager page is this value plus one because of
	 * the blank first page.
	 */
	int emojiPageIndex = 0;
	private final int pageSize = 20;
	boolean loadingMore, initialLoad = true;

	private View keyboardModeButton, voiceModeButton;

	View sendButton;
	private View pressToSpeakButton;
	private PasteEditText inputEditText;

	ImageView emoticonsNormalButton, emoticonsCheckedButton;
	LinearLayout buttonContainer;
	View emoticonPanel;
	View morePanel;
	View recordingContainer;
	ImageView micImage;
	Button moreButton;
	TextView recordingHint;
	ProgressBar loadMoreProgress;
	private GroupRemovalListener groupChangeListener;
	private ClipboardManager clipboard;
	private InputMethodManager inputMethodManager;
	String entityKey;
	/**
	 * Given to the VoiceRecorder, so recorder callbacks arrive through this handler.
	 */
	private Handler chatHandler = new ChatImageHandler(this);
	/**
	 * Holds the image to send after the camera or gallery returns; onClick clears it before each
	 * new pick.
	 */
	private String pendingImagePath;
	/**
	 * Set only for single chats, so toPersonDetail does nothing in a group chat.
	 */
	private ClassMember contactEntity = null;

	String mobile;
	int classId;
	PowerManager.WakeLock wakeLock;

	private HmApplication application;
	UserPreferences userSession;
	MemberDao dataHelper;

	/**
	 * Static row index read by resendMessage. It must hold the target row before a resend result
	 * arrives.
	 */
	static int pendingPosition;

	private List emoticonGroups;
	private List emoticonAdapters;
	private ArrayList pagerViews;
	private LinearLayout dotsContainer;
	ArrayList dotViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_easemode_chat);

		application = (HmApplication) getApplication();
		userSession = application.getUserPreferences();
		dataHelper = new MemberDao(ChatActivity.this);
		emoticonGroups = EmoticonUtils.getInstance().emoticonPages;
		recordingContainer = findViewById(R.id.recording_container);
		micImage = (ImageView) findViewById(R.id.mic_image);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		messageList = (ListView) findViewById(R.id.list);
		inputEditText = (PasteEditText) findViewById(R.id.et_sendmessage);
		keyboardModeButton = findViewById(R.id.btn_set_mode_keyboard);
		editTextLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
		voiceModeButton = findViewById(R.id.btn_set_mode_voice);
		sendButton = findViewById(R.id.btn_send);
		pressToSpeakButton = findViewById(R.id.btn_press_to_speak);
		emoticonPanel = findViewById(R.id.ll_facechoose);
		emojiPager = (ViewPager) findViewById(R.id.vp_contains);
		dotsContainer = (LinearLayout) findViewById(R.id.iv_image);
		buttonContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
		emoticonsNormalButton = (ImageView) findViewById(R.id.iv_emoticons_normal);
		emoticonsCheckedButton = (ImageView) findViewById(R.id.iv_emoticons_checked);
		loadMoreProgress = (ProgressBar) findViewById(R.id.pb_load_more);
		moreButton = (Button) findViewById(R.id.btn_more);
		emoticonsNormalButton.setVisibility(View.VISIBLE);
		emoticonsCheckedButton.setVisibility(View.INVISIBLE);
		morePanel = findViewById(R.id.more);
		editTextLayout.setBackgroundResource(R.drawable.input_bar_bg_normal);

		// The 14 frames are loaded in order 01 to 14, so array index i holds frame i+1.
		recordAnimFrames = new Drawable[14];
		recordAnimFrames[0] = getResources().getDrawable(
				R.drawable.record_animate_01);
		recordAnimFrames[1] = getResources().getDrawable(
				R.drawable.record_animate_02);
		recordAnimFrames[2] = getResources().getDrawable(
				R.drawable.record_animate_03);
		recordAnimFrames[3] = getResources().getDrawable(
				R.drawable.record_animate_04);
		recordAnimFrames[4] = getResources().getDrawable(
				R.drawable.record_animate_05);
		recordAnimFrames[5] = getResources().getDrawable(
				R.drawable.record_animate_06);
		recordAnimFrames[6] = getResources().getDrawable(
				R.drawable.record_animate_07);
		recordAnimFrames[7] = getResources().getDrawable(
				R.drawable.record_animate_08);
		recordAnimFrames[8] = getResources().getDrawable(
				R.drawable.record_animate_09);
		recordAnimFrames[9] = getResources().getDrawable(
				R.drawable.record_animate_10);
		recordAnimFrames[10] = getResources().getDrawable(
				R.drawable.record_animate_11);
		recordAnimFrames[11] = getResources().getDrawable(
				R.drawable.record_animate_12);
		recordAnimFrames[12] = getResources().getDrawable(
				R.drawable.record_animate_13);
		recordAnimFrames[13] = getResources().getDrawable(
				R.drawable.record_animate_14);

		// The pager is padded with a transparent blank view before and after the grids. For 3
		// emoticon groups it holds 5 pages: blank, grid0, grid1, grid2, blank.
		pagerViews = new ArrayList();
		View gridView1 = new View(this);
		gridView1.setBackgroundColor(Color.TRANSPARENT);
		pagerViews.add(gridView1);
		emoticonAdapters = new ArrayList();
		// Each emoticon group gets its own GridView and adapter at matching indexes, which is what
		// lets onItemClick find the tapped item through emojiPageIndex.
		for (int i = 0; i < emoticonGroups.size(); i++) {
			GridView gridView = new GridView(this);
			EmoticonGridAdapter adapter = new EmoticonGridAdapter(this,
					(List) emoticonGroups.get(i));
			gridView.setAdapter(adapter);
			emoticonAdapters.add(adapter);
			gridView.setOnItemClickListener(ChatActivity.this);
			// 设置7列, 屏幕宽度/7 = 每个表情的宽度
			gridView.setNumColumns(7);
			gridView.setBackgroundColor(Color.TRANSPARENT);
			gridView.setHorizontalSpacing(1);
			gridView.setVerticalSpacing(1);
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setCacheColorHint(0);
			gridView.setPadding(5, 0, 5, 0);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			gridView.setGravity(Gravity.CENTER);

			pagerViews.add(gridView);
		}

		View gridView2 = new View(this);
		gridView2.setBackgroundColor(Color.TRANSPARENT);
		pagerViews.add(gridView2);
		// Must run after pagerViews is complete, because it makes one dot per page.
		buildDots();
		emojiPager.setAdapter(new EmoticonPagerAdapter(pagerViews));
		// Opens on page 1, the first real grid, while emojiPageIndex 0 selects adapter 0 to match.
		emojiPager.setCurrentItem(1);
		emojiPageIndex = 0;
		emojiPager.setOnPageChangeListener(new PageIndicatorListener(this));
		editTextLayout.requestFocus();

		voiceRecorder = new VoiceRecorder(chatHandler);

		pressToSpeakButton.setOnTouchListener(new VoiceTouchListener(this));

		inputEditText.setOnFocusChangeListener(new InputFocusListener(this));

		inputEditText.setOnClickListener(new InputClickListener(this));

		inputEditText.addTextChangedListener(new InputTextWatcher(this));

		classId = userSession.getClassId();
		mobile = userSession.getMobile();

		instance = this;
		emoticonsNormalButton.setOnClickListener(this);
		emoticonsCheckedButton.setOnClickListener(this);

		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		inputMethodManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		// Keeps the keyboard closed on entry until the user taps the input.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Released in onPause if it is held.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
				.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
		chatType = getIntent().getIntExtra("chatType", 1);
		// Single chat: the title is built from the member passed in the entity extra.
		if (chatType == 1) {
			chatTargetId = getIntent().getStringExtra("userId");
			final ClassMember entity = (ClassMember) getIntent()
					.getSerializableExtra("entity");
			contactEntity = entity;
			TextView nameView = (TextView) findViewById(R.id.name);
			String name = "";
			// For member types 802 or 803 the title is the student name plus the relation name. A
			// relation that matches either of the two checked names is shown with the parents
			// string instead.
			if (entity.memberType.equals("802")||entity.memberType.equals("803")) {
				name = entity.studentName;
				String identity = CodeUtils
						.getRelationName(this, entity.relation);
				if(identity.equals("其他") || identity.equals("Other")){
					identity = getString(R.string.parents);
				}
				name += identity;
			}else if(entity.memberType.equals("801") || entity.memberType.equals("805")){
				if(StringUtils.isBlank(entity.subjectCode) || entity.subjectCode.equals("1000")){
					name = entity.name+getString(R.string.teacher);
				}else{
					name =   CodeUtils
							.getSubjectName(this,entity.subjectCode) + getString(R.string.teacher);
				}
				
			}else if(entity.memberType.equals("804")){
				name = getString(R.string.class_teacher);
			}
			
			nameView.setText(name);
			entityKey = entity.memberId;
			conversation = EMChatManager.getInstance().getConversation(
					chatTargetId, false);
		} else {
			// Group chat: the group header container is shown, the remove container is hidden, and
			// the title is the class name from the user session.
			findViewById(R.id.container_to_group).setVisibility(View.VISIBLE);
			findViewById(R.id.container_remove).setVisibility(View.GONE);
			chatTargetId = getIntent().getStringExtra("groupId");
			group = EMGroupManager.getInstance().getGroup(chatTargetId);
			System.out.println(chatTargetId+"---"+group);
			((TextView) findViewById(R.id.name)).setText(userSession.getClassName());
		}
		// Both chat types end up with the conversation returned by this call, whatever was
		// assigned earlier.
		conversation = EMChatManager.getInstance().getConversation(chatTargetId);
		// 把此会话的未读数置为0
		conversation.resetUnsetMsgCount();

		// The adapter reads messages by the same target id and type, so these must match the
		// conversation opened above.
		messageAdapter = new ChatMessageAdapter(this, chatTargetId, chatType, classId, userSession.getName());
		messageAdapter.conversationListener = this;
		messageList.setAdapter(messageAdapter);
		messageList.setOnScrollListener(new MessageScrollListener(this));
		int count = messageList.getCount();
		// Scrolls to the newest row when there is history; an empty list is left as is.
		if (count > 0) {
			messageList.setSelection(count - 1);
		}

		messageList.setOnTouchListener(new PanelTouchListener(this));

		// 注册一个接收消息的BroadcastReceiver
		newMessageReceiver = new NewMessageReceiver(this);
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance()
				.getNewMessageBroadcastAction());
		// Both receivers get ordered-broadcast priority 5 for their actions.
		intentFilter.setPriority(5);
		registerReceiver(newMessageReceiver, intentFilter);

		// 注册一个ack回执消息的BroadcastReceiver
		IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager
				.getInstance().getAckMessageBroadcastAction());
		ackMessageIntentFilter.setPriority(5);
		registerReceiver(ackReceiver, ackMessageIntentFilter);

		// 注册群聊相关的listener
		groupChangeListener = new GroupRemovalListener(this);
		EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);

		// show forward message if the message is not null
		String forward_msg_id = getIntent().getStringExtra("forward_msg_id");
		// A forwarded message is resent as new content: text through sendText and images through
		// sendImage. Other types are ignored, and an image with no local path sends nothing.
		if (forward_msg_id != null) {
			// 显示发送要转发的消息
			EMMessage forward_msg = EMChatManager.getInstance().getMessage(
					forward_msg_id);
			EMMessage.Type type = forward_msg.getType();
			switch (type) {
			case TXT:
				// 获取消息内容，发送消息
				String content = ((TextMessageBody) forward_msg.getBody())
						.getMessage();
				sendText(content);
				break;
			case IMAGE:
				// 发送图片
				String filePath = ((ImageMessageBody) forward_msg.getBody())
						.getLocalUrl();
				if (filePath != null) {
					File file = new File(filePath);
					if (!file.exists()) {
						// 不存在大图发送缩略图
						filePath = ImagePathUtil.getThumbnailPath(filePath);
					}
					sendImage(filePath);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Empty input is ignored, but whitespace-only text passes the length check. On success the
	 * input box is cleared and RESULT_OK is set for the caller.
	 */
	private void sendText(String content) {

		if (content.length() > 0) {
			EMMessage message = EMMessage.createSendMessage(Type.TXT);
			if (chatType == 2)
				message.setChatType(ChatType.GroupChat);
			message.addBody(new TextMessageBody(content));
			message.setAttribute("class_id", classId);
			message.setAttribute("mobile", mobile);
			message.setReceipt(chatTargetId);
			// The message is only added to the conversation here; the refresh and setSelection
			// that follow show it as the last row.
			conversation.addMessage(message);
			messageAdapter.refresh();
			messageList.setSelection(messageList.getCount() - 1);
			inputEditText.setText("");
			setResult(RESULT_OK);
		}
	}

	/**
	 * Returns without effect if the recording file is missing. length must parse as an integer,
	 * for example "3" gives 3. A bad value throws inside the try, so the message is never added
	 * and only a stack trace is printed.
	 */
	void sendVoice(String filePath, String length) {
		if (!(new File(filePath).exists())) {
			return;
		}
		try {
			EMMessage message = EMMessage.createSendMessage(Type.VOICE);
			if (chatType == 2)
				message.setChatType(ChatType.GroupChat);
			message.setReceipt(chatTargetId);
			int len = Integer.parseInt(length);
			VoiceMessageBody body = new VoiceMessageBody(new File(filePath), len);
			message.addBody(body);
			message.setAttribute("class_id", classId);
			message.setAttribute("mobile", mobile);
			conversation.addMessage(message);
			messageAdapter.refresh();
			messageList.setSelection(messageList.getCount() - 1);
			setResult(RESULT_OK);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one 8-by-8 dot per pager page with 10 px side margins. The first and last dots, which
	 * belong to the blank pages, are hidden. The dot at index 1 starts with the d2 background to
	 * mark the first grid; with 5 pages, 3 dots are visible.
	 */
	private void buildDots() {
		dotViews = new ArrayList();
		for (int i = 0; i < pagerViews.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			params.leftMargin = 10;
			params.rightMargin = 10;
			params.width = 8;
			params.height = 8;
			dotsContainer.addView(imageView, params);
			if (i == 0 || i == pagerViews.size() - 1) {
				imageView.setVisibility(View.GONE);
			}
			if (i == 1) {
				imageView.setBackgroundResource(R.drawable.d2);
			}
			dotViews.add(imageView);
		}
	}

	/**
	 * Builds an image message from the file path. Unlike sendText and sendVoice, it does not check
	 * that the file exists.
	 */
	private void sendImage(String filePath) {
		String to = chatTargetId;
		EMMessage message = EMMessage.createSendMessage(Type.IMAGE);
		if (chatType == 2)
			message.setChatType(ChatType.GroupChat);

		message.setReceipt(to);
		ImageMessageBody body = new ImageMessageBody(new File(filePath));
		message.addBody(body);
		message.setAttribute("class_id", classId);
		message.setAttribute("mobile", mobile);
		conversation.addMessage(message);

		messageList.setAdapter(messageAdapter);
		messageAdapter.refresh();
		messageList.setSelection(messageList.getCount() - 1);
		setResult(RESULT_OK);

	}

	/**
	 * Puts the message at pendingPosition back to CREATE status, refreshes the list and scrolls to
	 * that row. Request codes 5, 6, 7, 8, 10 and 14 all come here.
	 */
	private void resendMessage() {
		conversation.getMessage(pendingPosition).status = EMMessage.Status.CREATE;
		messageAdapter.refresh();
		messageList.setSelection(pendingPosition);
	}

	/**
	 * The window token comes from the focused view, so nothing is done when no view has focus.
	 */
	final void hideKeyboard() {
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public final void loadHistory() {
		if (chatType == 1) {
			new Thread(new PushNotifyTask(this)).
			start();
		}
	}

	public void back(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from request 3 are handled whatever the result code. Codes 1 and 2 differ from
		// RESULT_OK, which is -1, so these results never also enter the block below.
		if (requestCode == 3) {
			switch (resultCode) {
			case 1: // 复制消息
				EMMessage copyMsg = messageAdapter.getMessage(data
						.getIntExtra("position", -1));
				if (copyMsg.getType() == EMMessage.Type.IMAGE) {
					ImageMessageBody body = (ImageMessageBody) copyMsg.getBody();
					// An image is copied as its local path behind the image marker prefix; request
					// 11 looks for that prefix to paste it back as an image.
					clipboard.setText("EASEMOBIMG"
							+ body.getLocalUrl());
				} else {
					clipboard.setText(((TextMessageBody) copyMsg.getBody())
							.getMessage());
				}
				break;
			case 2: // 删除消息
				EMMessage deleteMsg = messageAdapter.getMessage(data
						.getIntExtra("position", -1));
				conversation.removeMessage(deleteMsg.getMsgId());
				messageAdapter.refresh();
				// Selects the row above the deleted one: position 5 selects row 4. Without the
				// extra it selects the last row.
				messageList.setSelection(data.getIntExtra("position",
						messageAdapter.getCount()) - 1);

				break;
			default:
				break;
			}		
		}
		if (resultCode == RESULT_OK) {
			// Clears the whole stored conversation for this target, not just the rows on screen.
			if (requestCode == 2) { // 清空消息
				EMChatManager.getInstance().clearConversation(chatTargetId);
				messageAdapter.refresh();
			} else if (requestCode == 1) {
				if (!StringUtils.isBlank(pendingImagePath)) {
					sendImage(pendingImagePath);
				}
				buttonContainer.setVisibility(View.GONE);
			}else if (requestCode == 24) { // 发送本地文件
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						String filePath = null;
						// A content Uri is resolved through the MediaStore DATA column, and a file
						// Uri gives its path directly. Any other scheme, or a failed query, leaves
						// filePath null, which leads to the not-exist toast.
						if ("content".equalsIgnoreCase(uri.getScheme())) {
							String[] filePathColumn = { MediaStore.Images.Media.DATA };
							Cursor cursor = null;
							try {
								cursor = getContentResolver().query(uri,
										filePathColumn, null, null, null);
								int column_index = cursor
										.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
								if (cursor.moveToFirst()) {
									filePath = cursor
											.getString(column_index);
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								if (cursor != null)
									cursor.close();
							}
						} else if ("file".equalsIgnoreCase(uri.getScheme())) {
							filePath = uri.getPath();
						}
						
						File file = filePath == null ? null : new File(filePath);
						if (file == null || !file.exists()) {
							Toast.makeText(
									getApplicationContext(),
									getString(R.string.chat_file_not_exist),
									0).show();
							return;
						}
						// The limit is 10 * 1024 * 1024 = 10,485,760 bytes, and a file of exactly
						// that size is still sent.
						if (file.length() > 10 * 1024 * 1024) {
							Toast.makeText(
									getApplicationContext(),
									getString(R.string.chat_file_can_not_than_10),
									0).show();
							return;
						}

						// 创建一个文件消息
						EMMessage message = EMMessage.createSendMessage(Type.FILE);
						// 如果是群聊，设置chattype,默认是单聊
						if (chatType == 2)
							message.setChatType(ChatType.GroupChat);
						
						message.setReceipt(chatTargetId);
						// add message body
						NormalFileMessageBody body = new NormalFileMessageBody(
								new File(filePath));
						message.addBody(body);
						message.setAttribute("class_id", classId);
						message.setAttribute("mobile", mobile);
						conversation.addMessage(message);
						messageList.setAdapter(messageAdapter);
						messageAdapter.refresh();
						messageList.setSelection(messageList.getCount() - 1);
						setResult(RESULT_OK);

					}
				}
			} else if (requestCode == 5) {
				// 重发消息
				resendMessage();
			} else if (requestCode == 6) {
				// 重发消息
				resendMessage();
			} else if (requestCode == 7)
				resendMessage();
			else if (requestCode == 8)
				resendMessage();

			else if (requestCode == 14 || requestCode == 10)
				resendMessage();

			else if (requestCode == 11) {
				// Only clipboard text that starts with the image marker is acted on. The marker is
				// removed and the rest is sent as an image path, while plain text is ignored.
				if (!TextUtils.isEmpty(clipboard.getText())) {
					String pasteText = clipboard.getText().toString();
					if (pasteText.startsWith("EASEMOBIMG"))
						sendImage(pasteText.replace("EASEMOBIMG", ""));
				}
			} else if (conversation.getMsgCount() > 0) {
				messageAdapter.refresh();
				setResult(RESULT_OK);
			} else if (requestCode == 21)
				messageAdapter.refresh();
		} else if(requestCode == 12 && resultCode == 12){
			pendingImagePath = data.getStringArrayListExtra("images").get(0);
			boolean isSuc = new File(pendingImagePath).exists();
			long fileSize = 0;
			try {
				fileSize = FileUtils.getFileSize(new File(pendingImagePath));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(!isSuc || fileSize == 0){
				ToastUtil.showLongToast(this, "图片不存在！");
			}else{
				// Integer division, so an image is re-encoded through ImagePicker only when the
				// reported size divided by 1024*1024 is at least 1. With bytes, 900 KB gives 0 and
				// is sent unchanged.
				if(fileSize/(1024*1024)>=1){
					pendingImagePath = ImagePicker.saveBitmap(ImagePicker.decodeImage(pendingImagePath));
				}
				sendImage(pendingImagePath);
			}
			// Hides the button grid whether or not an image was sent.
			buttonContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Tapping the input scrolls to the newest row and closes the more panel, resetting the
	 * emoticon toggle icons.
	 */
	public void editClick(View view) {
		messageList.setSelection(messageList.getCount() - 1);
		if (morePanel.getVisibility() == View.VISIBLE) {
			morePanel.setVisibility(View.GONE);
			emoticonsNormalButton.setVisibility(View.VISIBLE);
			emoticonsCheckedButton.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Back first closes the more panel; only when it is already hidden does the activity finish.
	 */
	@Override
	public void onBackPressed() {
		if (morePanel.getVisibility() == View.VISIBLE) {
			morePanel.setVisibility(View.GONE);
			emoticonsNormalButton.setVisibility(View.VISIBLE);
			emoticonsCheckedButton.setVisibility(View.INVISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The more panel hosts either the button grid or the emoticon panel. A closed panel opens on
	 * the buttons and hides the keyboard. An open panel showing emoticons switches to the buttons,
	 * and an open panel showing buttons closes.
	 */
	public void more(View view) {
		if (morePanel.getVisibility() == View.GONE) {
			System.out.println("more gone");
			hideKeyboard();
			morePanel.setVisibility(View.VISIBLE);
			buttonContainer.setVisibility(View.VISIBLE);
			emoticonPanel.setVisibility(View.GONE);
		} else {
			if (emoticonPanel.getVisibility() == View.VISIBLE) {
				emoticonPanel.setVisibility(View.GONE);
				buttonContainer.setVisibility(View.VISIBLE);
				emoticonsNormalButton.setVisibility(View.VISIBLE);
				emoticonsCheckedButton.setVisibility(View.INVISIBLE);
			} else {
				morePanel.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			sendText(inputEditText.getText().toString());
			break;
		// takePhoto returns the path it will write, which the request 1 branch of onActivityResult
		// later sends.
		case R.id.btn_take_picture:
			pendingImagePath = null;
			pendingImagePath = ImagePicker.takePhoto(ChatActivity.this);
			break;
		// Opens the local image picker with TAG 3; its answer is handled only when both request
		// and result codes are 12.
		case R.id.btn_picture:
			pendingImagePath = null;
			Intent intent = new Intent(this, LocalImageActivity.class);
			intent.putExtra("TAG", 3);
			startActivityForResult(intent, 12);
			break;
		// Opens the more panel in emoticon mode: the button grid is hidden, the checked icon
		// replaces the normal one, and the keyboard is closed.
		case R.id.iv_emoticons_normal:
			morePanel.setVisibility(View.VISIBLE);
			emoticonsNormalButton.setVisibility(View.INVISIBLE);
			emoticonsCheckedButton.setVisibility(View.VISIBLE);
			buttonContainer.setVisibility(View.GONE);
			emoticonPanel.setVisibility(View.VISIBLE);
			hideKeyboard();
			break;
		// Undoes the emoticon mode and closes the more panel.
		case R.id.iv_emoticons_checked:
			emoticonsNormalButton.setVisibility(View.VISIBLE);
			emoticonsCheckedButton.setVisibility(View.INVISIBLE);
			buttonContainer.setVisibility(View.VISIBLE);
			emoticonPanel.setVisibility(View.GONE);
			morePanel.setVisibility(View.GONE);
			break;
		case R.id.btn_file: // 点击文件图标
			selectFileFromLocal();
			break;
		default:
			break;
		}
	}

	/**
	 * Below API 19 any openable file type can be chosen. From API 19 the picker is limited to the
	 * external images store. Both return under request code 24.
	 */
	private void selectFileFromLocal() {
		Intent intent = null;
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
		} else {
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 24);
	}

	private BroadcastReceiver ackReceiver = new MessageAckReceiver(this);

	/**
	 * Only the userId extra is compared. In a group chat, or for a different user, the screen
	 * finishes and restarts with the new Intent, so one chat page stays open.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// 保证只有一个聊天页面
		String username = intent.getStringExtra("userId");
		if (chatTargetId.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
		EMGroupManager.getInstance()
				.removeGroupChangeListener(groupChangeListener);
		// unregisterReceiver throws when the receiver is not registered. Each call has its own
		// try, so a failure on the first still lets the second run.
		try {
			unregisterReceiver(newMessageReceiver);
			newMessageReceiver = null;
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(ackReceiver);
			ackReceiver = null;
		} catch (Exception e) {
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		FaceItem item = (FaceItem) ((EmoticonGridAdapter) emoticonAdapters.get(emojiPageIndex))
				.getItem(position);
		if (item.resId == R.drawable.face_del_icon) {
			int selection = inputEditText.getSelectionStart();
			String text = inputEditText.getText().toString();
			// With the caret at position 0 the delete icon removes nothing.
			if (selection > 0) {
				// The substring runs to the end of the text, so this matches only when ']' is the
				// last character and the caret sits right after it. In that case everything from
				// the last '[', if there is one, up to the caret is removed as one emoticon code.
				String text2 = text.substring(selection - 1);
				if ("]".equals(text2)) {
					int start = text.lastIndexOf("[");
					int end = selection;
					if (start >= 0) {
						inputEditText.getText().delete(start, end);
						return;
					}
				}
				// Any other case removes the single character before the caret.
				inputEditText.getText().delete(selection - 1, selection);
			}
		}
		// An item with text is appended as that text covered by an ImageSpan of its drawable. The
		// drawable is scaled to 20 dp square, for example 40 by 40 px at density 2.0, and the
		// EditText still holds the code text.
		if (!TextUtils.isEmpty(item.text)) {
			EmoticonUtils.getInstance();
			int resId = item.resId;
			String faceText = item.text;
			DisplayMetrics dm = new DisplayMetrics();
			dm = getResources().getDisplayMetrics();
			
			SpannableString spannableString = null;
			if (!TextUtils.isEmpty(faceText)) {
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(
						BitmapFactory.decodeResource(getResources(), resId),
						(int) (20 * dm.density), (int) (20 * dm.density), true);
				ImageSpan imageSpan = new ImageSpan(this, scaledBitmap);
				spannableString = new SpannableString(faceText);
				spannableString.setSpan(imageSpan, 0, faceText.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			inputEditText.append(spannableString);
		}
	}

	/**
	 * Releases the wake lock if held, stops any voice clip playing, and throws away a recording in
	 * progress. It resumes push when the user's push setting is on.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock.isHeld())
			wakeLock.release();
		if (AudioPlaybackManager.isPlaying && AudioPlaybackManager.currentPlayer != null) {
			AudioPlaybackManager.currentPlayer.stopPlayback();
		}

		try {
			// 停止录音
			if (voiceRecorder.isRecording()) {
				voiceRecorder.discardRecording();
				recordingContainer.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}
		
		if (userSession.getPushMessage()) {
			JPushInterface.resumePush(this);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the list so messages that arrived while paused show up.
		messageAdapter.refresh();
		
		// While the chat is in front, push is stopped if the user's push setting is on; onPause
		// resumes it.
		if (userSession.getPushMessage()) {
			JPushInterface.stopPush(this);
		}
	}

	/**
	 * Switches from voice to typing. The tapped keyboard button hides itself and the voice button
	 * comes back. The send button shows only when the input already has text; otherwise the more
	 * button shows.
	 */
	public void setModeKeyboard(View v) {
		editTextLayout.setVisibility(View.VISIBLE);
		morePanel.setVisibility(View.GONE);
		v.setVisibility(View.GONE);
		voiceModeButton.setVisibility(View.VISIBLE);
		inputEditText.requestFocus();
		pressToSpeakButton.setVisibility(View.GONE);
		if (TextUtils.isEmpty(inputEditText.getText())) {
			moreButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
		} else {
			moreButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Switches to voice input: hides the keyboard, the text box and the more panel, shows the
	 * press-to-speak button, and resets the emoticon toggle and button grid.
	 */
	public void setModeVoice(View v) {
		hideKeyboard();
		editTextLayout.setVisibility(View.GONE);
		morePanel.setVisibility(View.GONE);
		v.setVisibility(View.GONE);
		keyboardModeButton.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.GONE);
		moreButton.setVisibility(View.VISIBLE);
		pressToSpeakButton.setVisibility(View.VISIBLE);
		emoticonsNormalButton.setVisibility(View.VISIBLE);
		emoticonsCheckedButton.setVisibility(View.INVISIBLE);
		buttonContainer.setVisibility(View.VISIBLE);
		emoticonPanel.setVisibility(View.GONE);
	}

	public void toGroupDetails(View view) {
		startActivity(new Intent(this, GroupMemberActivity.class));
	}

	/**
	 * Opens the member detail screen with the same member object this chat was opened with.
	 */
	public void toPersonDetail(View view) {
		if (contactEntity != null) {
			Intent intent = new Intent(ChatActivity.this,
					ClassMemberDetailActivity.class);
			Bundle data = new Bundle();
			data.putSerializable("entity", contactEntity);
			intent.putExtras(data);
			startActivity(intent);
		}
	}
}
