/*
 * Shows a grid of teachers to choose from, filled by a CommentTeacherLoader that runs on its own
 * background thread. The loader and the handler both receive this activity. showTeachers creates
 * the grid adapter once and afterwards only refreshes it.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Bundle;
import android.os.Handler;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.ClassListAdapter2;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.ixvito.joyschool.parent.view.MyGridview;

import java.util.ArrayList;
import java.util.List;

public class CommentTeacherActivity extends BaseActivity {
	List teachers;
	MyGridview teacherGrid;
	ClassListAdapter2 adapter;
	MemberDao dbHelper;

	Handler handler = new CommentTeacherHandler(this);
	
	// 显示授课老师列表
	void showTeachers() {
		if (adapter == null) {
			adapter = new ClassListAdapter2(this, teachers);
			teacherGrid.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_comment_teacher);
		dbHelper = new MemberDao(this);
		
		setTitleText("选择老师");
		setLeftText("");
		setLeftClickListener(new CommentTeacherCloseListener(this) );
		
		teacherGrid = (MyGridview) findViewById(R.id.gv_teacher);
		// Created before the loader thread starts, because showTeachers binds the adapter to this
		// list.
		teachers = new ArrayList();

		Thread thread = new Thread(new CommentTeacherLoader(this));
        thread.start();
		
		// 授课老师列表行点击事件
		teacherGrid.setOnItemClickListener(new CommentTeacherItemClickListener(this));
	}
}
