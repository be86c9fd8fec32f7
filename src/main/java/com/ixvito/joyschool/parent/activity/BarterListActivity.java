/*
 * Shows a paged, pull-to-refresh list of barter items in one of two categories, switched by the
 * tran and seek buttons, with a keyword search mode and a two-entry filter popup. Every reload
 * goes through loadData, which cancels any unfinished BarterListLoadTask and starts a new one that
 * receives this activity. The package-private fields here (items, pageOffset, pageSize, typeCode,
 * keyword) hold the paging and query state. Three static fields are shared with other screens:
 * BarterMineActivity sets needsRefresh so that the next onResume reloads, and onContactClicked
 * sets chatOpened and chatTargetId, which onDestroy clears.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chico.pulltorefresh.library.PullToRefreshLayout;
import com.chico.pulltorefresh.library.PullableListView;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.BarterAdapter;
import com.ixvito.joyschool.parent.adapter.OnBarterContactListener;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.BarterDao;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.ixvito.joyschool.parent.easemod.activity.ChatActivity;
import com.ixvito.joyschool.parent.model.BarterItem;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.UserIdUtils;
import com.ixvito.joyschool.parent.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives button and header taps through onClick, and contact taps from BarterAdapter through
 * onContactClicked.
 */
public class BarterListActivity extends BaseActivity implements View.OnClickListener, OnBarterContactListener{
	
	private PullableListView listView;	
	PullToRefreshLayout refreshLayout;

	private View headView;
	private ClearEditText keywordEdit;
	private LinearLayout filterLayout;
	
	private MemberDao dataDao;
	private String accountId;
	private String accountName;
	BarterDao messageDao;
	
	private LayoutInflater inflater;
	BarterAdapter adapter;

	private Intent mineIntent;
	/**
	 * seekMode and tranMode are always flipped together in onClick, so exactly one is true; the
	 * screen starts on the tran tab.
	 */
	private boolean seekMode = false;
	private boolean tranMode = true;
	
	private Button tranButton;
	private Button seekButton;
	private LinearLayout backButton;
	private LinearLayout mineButton;
	private TextView titleView;
	private LinearLayout titleLayout;
	
	PopupWindow filterPopup;
	private View filterView;
	private ListView filterList;
	TextView filterTextView;
	TextView noneView;
	
	/**
	 * The same list object is handed to BarterAdapter in onCreate, and its size is the offset for
	 * a type 2 (load more) request.
	 */
	List items = new ArrayList();
	List filterItems;
	int pageOffset = 0;
	int pageSize = 20;
	/**
	 * Set to "3000" on the tran tab and "3001" on the seek tab.
	 */
	String typeCode = "3000";
	String shelfCode = "3100";
	String keyword = "";
	boolean canLoad = true;
	/**
	 * True after a keyword comes back from the search screen; while it is set, the back button
	 * leaves search mode instead of closing the activity.
	 */
	boolean searchMode = false;
	
	private BarterListLoadTask loadTask;
	
	/**
	 * Static fields outlive this instance and are read and written by other activities, so they
	 * act as flags between screens.
	 */
	public static boolean chatOpened = false;
	public static String chatTargetId = "";
	public static boolean needsRefresh = false;
	
	/**
	 * Type 2 continues after the items already listed (offset 0 to 20 to 40). Any other type restarts at offset 0.
	 */
	void loadData(int type) {		
		if(type == 2) {
			pageOffset = items.size();
		} else {
			pageOffset = 0;
		}
		
		// Only one load runs at a time. A cancelled AsyncTask skips onPostExecute, so an older
		// request never writes its page into the list.
		if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
    		loadTask.cancel(true);
		}
		
		// A new task is created for each load because an AsyncTask instance can be executed only
		// once.
		loadTask = new BarterListLoadTask(this, type);
		loadTask.execute();
	}
	
	void closeFilterPopup() {
		// The popup is created lazily on the first filter tap, so it may still be null here.
		if(filterPopup != null) {
			filterPopup.dismiss();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request and result code 4 with a "keyword" extra enter search mode: the plain title
		// replaces the tab buttons, the filter row is hidden and the list restarts at offset 0.
		if(requestCode == 4 && resultCode == 4) {
			titleView.setVisibility(View.VISIBLE);
			titleLayout.setVisibility(View.GONE);
			searchMode = true;
			
			filterLayout.setVisibility(View.GONE);
			keyword = data.getStringExtra("keyword");
			keywordEdit.setText(keyword);
			loadData(0);
		}
	}
	
	@Override
	public void onClick(View v) {		
		switch(v.getId()) {
		case R.id.btn_back:
			// In search mode, back restores the tabs and filter row, clears the keyword and
			// reloads, and only a second back finishes the activity.
			if(!searchMode) {
				finish();				
			} else {
				searchMode = false;
				titleView.setVisibility(View.GONE);
				titleLayout.setVisibility(View.VISIBLE);
				filterLayout.setVisibility(View.VISIBLE);
				keyword = "";
				keywordEdit.setText(keyword);
				loadData(0);
			}
			break;
		case R.id.btn_tran:
			// Tapping the tab that is already active does nothing; switching tabs clears the
			// keyword and reloads from offset 0.
			if(seekMode && !tranMode) {
				seekMode = false;
				tranMode = true;
				tranButton.setEnabled(false);
				seekButton.setEnabled(true);
				typeCode = "3000";
				keyword = "";
				loadData(0);
			}
			break;
		case R.id.btn_seek:
			if(tranMode && !seekMode) {
				seekMode = true;
				tranMode = false;
				tranButton.setEnabled(true);
				seekButton.setEnabled(false);
				typeCode = "3001";
				keyword = "";
				loadData(0);
			}			
			break;
		case R.id.btn_mine:
			mineIntent = new Intent(BarterListActivity.this, BarterMineActivity.class);			
			startActivity(mineIntent);			
			break;
		case R.id.tv_gettype:
			// The filter label shows an up arrow while the popup is open.
			Drawable up = getResources().getDrawable(R.drawable.icon_resutl_up);
			up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
			filterTextView.setCompoundDrawables(null, null, up, null);
			// The popup and its two-entry filter list are built on the first tap only and reused
			// after that, sized 80 by 96 dp.
			if(filterPopup == null) {
				filterView = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_barter_filter, null);
				filterList = (ListView)filterView.findViewById(R.id.list);
				filterItems = new ArrayList();
				filterItems.add(getString(R.string.barter_whole));
				filterItems.add(getString(R.string.barter_valid));
				BarterFilterAdapter filterAdapter = new BarterFilterAdapter(this, this, filterItems);
				filterList.setAdapter(filterAdapter);
				filterPopup = new PopupWindow(filterView, SessionUtil.dpToPx(this, 80.0F), SessionUtil.dpToPx(this, 96.0F));
			}	
			filterPopup.setFocusable(true);
			filterPopup.setOutsideTouchable(true);
			// A background drawable is set so that touches outside the focusable popup dismiss it.
			filterPopup.setBackgroundDrawable(new BitmapDrawable());  
	    	
	    	WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE); 
	    	int windowWidth = windowManager.getDefaultDisplay().getWidth();
	    	// The x offset is half the window width minus half the popup width, negated. For
	    	// example, a 1080 px window and a 240 px popup give 540 - 120 = 420, so the popup is
	    	// shown 420 px left of the anchor.
	    	int offset = windowWidth/2 - filterPopup.getWidth()/2;
			filterPopup.showAsDropDown(v, -offset, 0);			
			
			//popupWindow消失监听
			filterPopup.setOnDismissListener(new BarterListDismissListener(this));	
			//popupWindow中的菜单每一项的点击监听
			filterList.setOnItemClickListener(new BarterFilterItemClickListener(this));
			
			break;
		}
	}		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.view_barter_list);
		
		this.messageDao = new BarterDao(this);
		this.dataDao = new MemberDao(this);
		// prefs and classId belong to BaseActivity; classId is needed later to look up chat
		// members.
		this.accountId = this.prefs.getAccountId();
		this.accountName = this.prefs.getName();
		this.classId = this.prefs.getClassId();
		
		titleView = (TextView)findViewById(R.id.tv_title);
		titleLayout = (LinearLayout)findViewById(R.id.ll_title);
		
		backButton = (LinearLayout)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		mineButton = (LinearLayout)findViewById(R.id.btn_mine);
		mineButton.setOnClickListener(this);
		
		tranButton = (Button)findViewById(R.id.btn_tran);
		tranButton.setOnClickListener(this);
		
		seekButton = (Button)findViewById(R.id.btn_seek);
		seekButton.setOnClickListener(this);
		
		// The starting button state matches tranMode = true: the active tab's button is disabled.
		tranButton.setEnabled(false);
		seekButton.setEnabled(true);
		
		//上拉刷新、下拉加载
		refreshLayout = (PullToRefreshLayout)findViewById(R.id.pull_refresh_layout);
		refreshLayout.setOnRefreshListener(new BarterListRefreshListener(this));
		
		//item列表
		listView = (PullableListView)findViewById(R.id.pull_refresh_list);
		
		inflater = LayoutInflater.from(BarterListActivity.this);					
					
		headView = inflater.inflate(R.layout.view_barter_item_head, null);		
		// The header is added before setAdapter because older ListView versions reject
		// addHeaderView after an adapter is set.
		listView.addHeaderView(headView);						
		
		adapter = new BarterAdapter(this, items, accountId);
		// Routes the adapter's contact taps to onContactClicked.
		adapter.contactListener = this;
		listView.setAdapter(adapter);		
		listView.setOnItemClickListener(new BarterItemClickListener(this));
		
		// The empty-list label and the filter label live inside the list header, not in the
		// activity layout.
		noneView = (TextView)headView.findViewById(R.id.tv_none);
		
		filterTextView = (TextView)headView.findViewById(R.id.tv_gettype);
		filterTextView.setOnClickListener(this);
		
		keywordEdit = (ClearEditText)headView.findViewById(R.id.et_keyname);
		filterLayout = (LinearLayout)findViewById(R.id.ll_gettype);
		//拦截软键盘弹出
		keywordEdit.setInputType(InputType.TYPE_NULL);
		keywordEdit.setOnTouchListener(new BarterListTouchListener(this));
		
		loadData(0);
	}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Clears the static chat flags so that they do not outlive this screen.
		chatOpened = false;
		chatTargetId = "";
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		keywordEdit.clearFocus();
		// canLoad is set back to true each time the screen returns to the foreground.
		canLoad = true;		
		// needsRefresh is consumed once; type 3 restarts the list at offset 0.
		if(needsRefresh) {
			needsRefresh = false;			
			loadData(3);			
		}
	}
	
	@Override
	public final void onContactClicked(BarterItem model) {
		String easeClass = model.uid; 
		// Items without a uid cannot be contacted, so the tap is ignored.
		if(StringUtils.isBlank(easeClass)) {
			return;
		}
		ClassMember member = dataDao.findMember(model.uid, this.classId);
		String userId = null;
		// If the id conversion throws, userId stays null and the chat screen still opens with a
		// null "userId" extra.
		try {
			userId = UserIdUtils.toChatUserId(easeClass);
		} catch (Exception e1) {			
			e1.printStackTrace();
		}
		
		chatOpened = true;
		// chatTargetId stores the barter item's id, not the user's id.
		chatTargetId = model.id;
		Intent intent = new Intent(this, ChatActivity.class);		
		intent.putExtra("userId", userId);
        intent.putExtra("entity", member);
        startActivity(intent);		
	}
	
}
