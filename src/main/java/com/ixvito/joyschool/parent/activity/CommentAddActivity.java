/*
 * Form for adding a teacher rating: a teacher row that opens a picker, a star rating list, a text
 * field, two checkboxes and a send button, each wired to its own listener class. Members are
 * loaded on a background thread and the stars by a CommentAddTask started from loadStars(0).
 * showStarList creates the rating adapter on first use and only notifies it afterwards. The
 * picker's result arrives in onActivityResult with request and result code 1.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.RatingListAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.ClassDao;
import com.ixvito.joyschool.parent.database.MemberDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentAddActivity extends BaseActivity {
	
	TextView teacherView;
	private RelativeLayout teacherLayout;
	ListView starListView;
	/**
	 * Backing list for the star rating adapter, created empty in onCreate before any load starts.
	 */
	List starList;
	String teacherUserId;
	int selectedCount;
	
	EditText contentEdit ;
	private CheckBox unknownCheck ;
	private CheckBox sendMasterCheck;
	private Button sendButton;
	RatingListAdapter starAdapter;
	
	int codeOne = 100;
	int codeTwo = 100;
	int codeThree = 101;
	int codeFour = 101;
	
	String teacherName;
	String teacherRealName;
	
	MemberDao memberDao ;
	ClassDao classInfoDao;
	HashMap starScores ;
	private CommentAddTask loadTask;

	/**
	 * Static so the task or handler classes can show the list. The first call builds the adapter
	 * and attaches it; later calls only notify it.
	 */
	static void showStarList(CommentAddActivity activity) {
		if (activity.starAdapter == null) {
			activity.starAdapter = new RatingListAdapter(activity, activity.starList, true);
			activity.starListView.setAdapter(activity.starAdapter);
		} else {
			activity.starAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {			
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_comment_add);
        memberDao = new MemberDao(this);
		classInfoDao = new ClassDao(this);
		
		setTitleText("\u65b0\u589e\u8bc4\u4ef7");
		setLeftText("");
		setLeftClickListener(new CommentAddCloseListener(this));
        starList = new ArrayList();

        teacherView = (TextView)findViewById(R.id.tv_teacher);
        teacherLayout = (RelativeLayout)findViewById(R.id.rl_teacher);
        starListView = (ListView)findViewById(R.id.list_star);
        contentEdit = (EditText)findViewById(R.id.et_content);
        unknownCheck = (CheckBox)findViewById(R.id.ck_unknown);
        sendMasterCheck = (CheckBox)findViewById(R.id.ck_send_master);
        sendButton = (Button)findViewById(R.id.btn_send);

        // The teacher row takes the initial focus, so the content field does not hold focus when
        // the screen opens.
        teacherLayout.setFocusable(true);
        teacherLayout.setFocusableInTouchMode(true);
        teacherLayout.requestFocus();

        teacherLayout.setOnClickListener(new CommentAddTeacherListener(this));

        unknownCheck.setOnCheckedChangeListener(new CommentAddFirstCheckListener(this));
        sendMasterCheck.setOnCheckedChangeListener(new CommentAddSecondCheckListener(this));
        
		sendButton.setOnClickListener(new CommentAddSubmitListener(this));
		
		Thread t = new Thread(new CommentAddMemberLoader(this));
		t.start();
		
		loadStars(0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the teacher picker result, with request 1 and result 1, is handled; any other
		// result is ignored.
		if(requestCode == 1 && resultCode == 1)
		{
			// The picked user id is kept in teacherName, and the name extra is shown followed by a
			// fixed suffix.
			this.teacherName = data.getStringExtra("teacher_user_id");

			String realName = data.getStringExtra("teacher_name");			
			teacherView.setText(realName + "\u8001\u5e08");
			
		}
	}
	
	/**
	 * Cancels any unfinished star task, allowing interruption, before starting a new one, so only
	 * the latest page's results are loaded.
	 */
	final void loadStars( int pageNo)
	{
		if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
		{
			loadTask.cancel(true);
		}
		loadTask = new CommentAddTask(this,pageNo);
		loadTask.execute();
	}
	
    /**
     * Built over this activity so the background loaders can post their results back to the main
     * thread.
     */
    Handler handler = new CommentAddHandler(this);

}
