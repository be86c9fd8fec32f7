/*
 * Shows the classes of the school passed in the school extra as a grid and opens the join screen
 * for a chosen class. The adapter wraps the classes list from the start, and JoinClassLoadTask is
 * started with this activity at the end of onCreate. When the join screen returns result 2, this
 * screen passes 2 on and closes.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.SelectClassAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.model.ClassInfo;
import com.ixvito.joyschool.parent.model.SchoolInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;

public class JoinClassGetClassActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private String userKey;
	private SchoolInfo school;
	/**
	 * Copied from the school extra; stays 0 when that extra is null.
	 */
	int schoolId;
	private GridView gradeGrid;
	SelectClassAdapter gradeAdapter;
	ArrayList classes = new ArrayList();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2 && resultCode == 2) {
			setResult(2);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_select_class);

		// userKey is taken from prefs.getLanguage() and handed to the adapter together with the
		// mode string join.
		userKey = prefs.getLanguage();

		setLeftText("");
		setLeftClickListener(new JoinClassGetClassCloseListener(JoinClassGetClassActivity.this));

		school = (SchoolInfo) getIntent().getExtras().getSerializable("school");
		if (null != school) {
			schoolId = school.id;
			setTitleText(school.name);
		}

		gradeGrid = (GridView) findViewById(R.id.pick_grade);
		gradeGrid.setOnItemClickListener(this);
		
		// The adapter is given the same classes list that onItemClick reads, so grid positions map
		// to the same entries.
		gradeAdapter = new SelectClassAdapter(this, classes, userKey,"join");
		gradeGrid.setAdapter(gradeAdapter);

		// Started only after the grid and its adapter exist.
		new JoinClassLoadTask(JoinClassGetClassActivity.this).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only classes with joined and pending both 0 or below open the join screen; taps
		// on other classes do nothing.
		if ((((ClassInfo) classes.get(position)).joined <= 0 && ((ClassInfo) classes.get(position)).pending <= 0)) {
			Intent it = new Intent(JoinClassGetClassActivity.this, JoinInfoShowActivity.class);
			Bundle b = new Bundle();
			// Passed under class_info; request 2 matches the check in onActivityResult.
			b.putSerializable("class_info", (Serializable) classes.get(position));
			it.putExtras(b);
			startActivityForResult(it, 2);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(getString(R.string.joint_class));
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.joint_class));
		MobclickAgent.onResume(this);
	}
}
