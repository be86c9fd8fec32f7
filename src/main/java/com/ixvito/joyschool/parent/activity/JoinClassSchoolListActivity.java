/*
 * Lists schools for a region and school type received as extras, filters them by typed text and
 * hands the choice on. LoadSchoolsTask starts only when both codes are non-blank; otherwise
 * schools stays empty. The search box feeds SchoolSearchWatcher, the clear icon and item taps have
 * their own listeners, and each is built with this activity. Result 2 from request 2 is passed
 * back and closes this screen.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.JoinClassSchoolAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class JoinClassSchoolListActivity extends BaseActivity {
	String regionCode;
	String schoolTypeCode;
	ListView schoolList;
	JoinClassSchoolAdapter schoolAdapter;
	List schools = new ArrayList();
	List searchResults;
	TextView emptyView;
	EditText searchEdit;
	ImageView clearButton;

	/**
	 * Created during field setup, before onCreate runs, and attached to searchEdit there.
	 */
	TextWatcher searchWatcher = new SchoolSearchWatcher(JoinClassSchoolListActivity.this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 2 on request 2 is forwarded with setResult(2), and then this screen finishes.
		if (requestCode == 2 && resultCode == 2) {
			setResult(2);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_setting_join_class_school_list);

		Bundle b = getIntent().getExtras();
		// A missing extras bundle leaves both codes null, which skips the load below.
		if (null != b) {
			regionCode = b.getString("region_code");
			schoolTypeCode = b.getString("school_type_code");
		}

		if (!StringUtils.isBlank(regionCode) && !StringUtils.isBlank(schoolTypeCode)) {
			// Started before the views and the adapter are set up later in this method.
			new LoadSchoolsTask(JoinClassSchoolListActivity.this).execute();
		}

		setTitleText(getString(R.string.joint_class));

		setLeftText("");
		setLeftClickListener(new FinishClickListener(JoinClassSchoolListActivity.this));

		emptyView = (TextView) findViewById(R.id.none);
		schoolList = (ListView) findViewById(R.id.list);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.addTextChangedListener(searchWatcher);
		clearButton = (ImageView) findViewById(R.id.delete);
		clearButton.setOnClickListener(new ClearSearchClickListener(JoinClassSchoolListActivity.this));
		schoolList.setOnItemClickListener(new SchoolItemClickListener(JoinClassSchoolListActivity.this));
		// The adapter starts with the full schools list; searchResults is not assigned in this
		// class.
		schoolAdapter = new JoinClassSchoolAdapter(this, schools);
		schoolList.setAdapter(schoolAdapter);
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
