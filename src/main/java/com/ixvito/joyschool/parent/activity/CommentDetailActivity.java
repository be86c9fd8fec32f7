/*
 * Loads and shows one rating with its star scores and replies, for a rating id taken from the
 * shared push state or from the "rate_id" extra. onCreate picks the id, binds the views and starts
 * a CommentDetailTask only when the id is nonzero. showStars and showReplies create each list's
 * adapter on the first call and afterwards only refresh it. When the screen was opened from a
 * push, onPause resets the shared push state and replaces this screen with MainActivity.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.CommentReplyAdapter;
import com.ixvito.joyschool.parent.adapter.RatingListAdapter;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.MessageTagDao;
import com.ixvito.joyschool.parent.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one rating and its stars and replies. The rating id comes either from the "rate_id" extra
 * or, when opened from a push message, from HmApplication.pushTargetId.
 */
public class CommentDetailActivity extends BaseActivity {
	MyListView starListView;
	MyListView replyListView;
	LinearLayout replyLayout;
	TextView contentText;
	TextView teacherText;
	TextView adminText;
	TextView anonymousText;
	/**
	 * Zero means no rating was given: getIntExtra falls back to 0, and onCreate then starts no
	 * load.
	 */
	int rateId = 0;
	
	List starItems;
	RatingListAdapter starAdapter;
	CommentReplyAdapter replyAdapter;
	
	private CommentDetailTask loadTask;
	
	// 显示回复列表
	void showReplies(List replies) {
		// The replies argument is used only on the first call; later calls ignore it and just
		// refresh the adapter built then.
		if (replyAdapter == null) {
			replyAdapter = new CommentReplyAdapter(this, replies);
			replyListView.setAdapter(replyAdapter);
		} else {
			replyAdapter.notifyDataSetChanged();
		}
	}
	
	// 显示评分列表
	void showStars() {
		if (starAdapter == null) {
			starAdapter = new RatingListAdapter(this, starItems, false);
			starListView.setAdapter(starAdapter);
		} else {
			starAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_comment_detail);
		if (HmApplication.isFromPush == true){
			// 根据上个页面传递的消息ID，删除数据库里的信息记录
			rateId = Integer.parseInt(HmApplication.pushTargetId);
			MessageTagDao dba = new MessageTagDao(this);
			dba.deleteMessageTag(classId, String.valueOf(rateId), "comment");	
		}else{
			// 读取上个页面传递的评价ID
			rateId = this.getIntent().getIntExtra("rate_id", 0);
		}
		
		setTitleText("评价详情");
		setLeftText("");
		setLeftClickListener(new CommentDetailCloseListener(this));
		
		anonymousText = (TextView) this.findViewById(R.id.tv_anonymous);
		adminText = (TextView) this.findViewById(R.id.tv_admin);
		teacherText = (TextView) this.findViewById(R.id.tv_teacher);
		contentText = (TextView) this.findViewById(R.id.tv_content);
		starListView = (MyListView) this.findViewById(R.id.list_star);
		replyListView = (MyListView) this.findViewById(R.id.list_reply);
		replyLayout = (LinearLayout) this.findViewById(R.id.ll_reply);
		
		starItems = new ArrayList();

		if (rateId != 0){
			if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
				loadTask.cancel(true);
			}
			loadTask = new CommentDetailTask(CommentDetailActivity.this);
			loadTask.execute();
		}
		
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// Runs on every pause of a push-opened screen. The flags are cleared first so later
		// screens don't treat themselves as opened from a push, then MainActivity replaces this
		// screen.
		if (HmApplication.isFromPush == true){
			HmApplication.isFromPush = false;
			HmApplication.pushTargetId = "";
			//跳转到首页
			Intent intent = new Intent(CommentDetailActivity.this, MainActivity.class);
			startActivity(intent);
			
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
		}
	}
}
