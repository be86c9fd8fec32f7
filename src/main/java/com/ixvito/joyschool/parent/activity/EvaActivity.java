/*
 * Hosts three tabs, "eva", "week" and "score", each backed by its own activity and switched by
 * three buttons. The shown tab always has a false flag and a disabled button; the other two have
 * true flags and enabled buttons. onCreate builds the tabs, jumps to the tab chosen by
 * pushTargetId when the screen came from a push, and shows a badge when score message tags exist.
 * Opening the score tab deletes a score tag and hides the badge.
 */
package com.ixvito.joyschool.parent.activity;

import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.database.MessageTagDao;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.UserPreferences;

import java.util.List;

public class EvaActivity extends TabActivity implements View.OnClickListener {
	private UserPreferences userInfo;
	private HmApplication app;
	private String accountName;
	private int studentId;
	private TabHost tabHost;
	private LocalActivityManager manager = this.getLocalActivityManager();
	private ImageView tagImage;
	private Button behaviorButton;
	private Button weekButton;
	private Button scoreButton;
	/**
	 * A true flag means that tab is not the one shown, so its button may switch to it.
	 */
	private boolean isClick1 = false;
	private boolean isClick2 = true;
	private boolean isClick3 = true;

	public void back(View v){
		// Off the score tab, back closes the whole screen; on it, the press goes to the back
		// method of the ScoreActivity hosted under the "score" tag.
		if(isClick3 == true){
        	finish();
		}else{
        	ScoreActivity a =  (ScoreActivity)manager.getActivity("score");
        	a.back(v);
		}
	}
	
	// 打开班级选择页面
	public void changeClass(View v) {
		Intent intent = new Intent(EvaActivity.this, SelectClassActivity.class);
		intent.putExtra("key", "eva");
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_behavior:
			if (isClick1 == true) {
				isClick1 = false;
				isClick2 = true;
				isClick3 = true;
				behaviorButton.setEnabled(false);
				weekButton.setEnabled(true);
				scoreButton.setEnabled(true);
				tabHost.setCurrentTabByTag("eva");
			}
			break;
		case R.id.btn_week:
			if (isClick2 == true) {
				isClick1 = true;
				isClick2 = false;
				isClick3 = true;
				behaviorButton.setEnabled(true);
				weekButton.setEnabled(false);
				scoreButton.setEnabled(true);
				tabHost.setCurrentTabByTag("week");
			}
			break;
		case R.id.btn_score:
			if (isClick3 == true) {
				isClick1 = true;
				isClick2 = true;
				isClick3 = false;
				behaviorButton.setEnabled(true);
				weekButton.setEnabled(true);
				scoreButton.setEnabled(false);
				tabHost.setCurrentTabByTag("score");
				// A class id of 0 skips the tag removal and leaves the badge as it is.
				if(studentId != 0){
					// 点击成绩标签，删除该个人成绩消息记录
					MessageTagDao dba = new MessageTagDao(EvaActivity.this);
					dba.deleteMessageTag(studentId, accountName, "score");
					tagImage.setVisibility(View.GONE);
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_eva_main);

		app = (HmApplication) this.getApplication();
		userInfo = app.getUserPreferences();
		
		accountName = userInfo.getMobile();
		// The class id from the preferences serves as the id for the message-tag lookups and
		// deletion.
		studentId = userInfo.getClassId();
		tabHost = getTabHost();
		TabHost.TabSpec spec;
		Intent intent;
		
		// 加入3个窗口选项卡
		intent = new Intent(this, EvaBehaviorActivity.class);
		spec = tabHost.newTabSpec("eva").setIndicator("eva")
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent(this, EvaWeekActivity.class);
		spec = tabHost.newTabSpec("week").setIndicator("week")
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent(this, ScoreActivity.class);
		spec = tabHost.newTabSpec("score").setIndicator("score")
				.setContent(intent);
		tabHost.addTab(spec);
		
		tagImage = (ImageView) findViewById(R.id.im_tag);
		behaviorButton = (Button) this.findViewById(R.id.btn_behavior);
		behaviorButton.setOnClickListener(this);
		weekButton = (Button) this.findViewById(R.id.btn_week);
		weekButton.setOnClickListener(this);
		scoreButton = (Button) this.findViewById(R.id.btn_score);
		scoreButton.setOnClickListener(this);
		
		behaviorButton.setEnabled(false);
		weekButton.setEnabled(true);
		scoreButton.setEnabled(true);
		// This start state matches the field defaults: the "eva" tab at index 0 is shown and its
		// button is disabled.
		tabHost.setCurrentTab(0);
		
		// The starting tab changes only when a target id is set and the screen came from a push.
		// "3502" picks index 0, "3503" picks index 1 and any other value picks index 2, and each
		// branch sets the flags to match.
		if (!StringUtils.isBlank(HmApplication.pushTargetId)){
			if (HmApplication.isFromPush) { 
				// 来自消息页面点击打开
				if (HmApplication.pushTargetId.equals("3502")) { 
					// 课后评价
					isClick1 = false;
					isClick2 = true;
					isClick3 = true;
					behaviorButton.setEnabled(false);
					weekButton.setEnabled(true);
					scoreButton.setEnabled(true);
					tabHost.setCurrentTab(0);
				} else if (HmApplication.pushTargetId.equals("3503")) {
					// 本周评价
					isClick1 = true;
					isClick2 = false;
					isClick3 = true;
					behaviorButton.setEnabled(true);
					weekButton.setEnabled(false);
					scoreButton.setEnabled(true);
					tabHost.setCurrentTab(1);
				} else {
					// 成绩
					isClick1 = true;
					isClick2 = true;
					isClick3 = false;
					behaviorButton.setEnabled(true);
					weekButton.setEnabled(true);
					scoreButton.setEnabled(false);
					tabHost.setCurrentTab(2);
				}
			}
		}
		MessageTagDao dba = new MessageTagDao(EvaActivity.this);
		List itemsTag = dba.getMessageTags(studentId, "score");
		if (itemsTag.size() > 0){
			tagImage.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Each pause of a push-opened screen ends it. The flags are cleared first so the next
		// screen isn't treated as push-opened, then MainActivity opens with a slide animation.
		if (HmApplication.isFromPush == true){
			HmApplication.isFromPush = false;
			HmApplication.pushTargetId = "";
			//跳转到首页
			Intent intent = new Intent(EvaActivity.this, MainActivity.class);
			startActivity(intent);
			
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
