/*
 * Shows, in a grid, the contact records for one barter item passed in the "entity" extra.
 * BarterRecordLoadTask, given this activity, runs only when that item is present and has a
 * non-blank id; otherwise the grid stays empty. Grid taps go to BarterRecordItemClickListener.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.ClassListAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.ixvito.joyschool.parent.model.BarterItem;
import com.ixvito.joyschool.parent.util.StringUtils;

import java.util.ArrayList;

public class BarterRecordActivity extends BaseActivity {
	
	private GridView gridView;
	ClassListAdapter adapter;
	TextView noneView;
	
	/**
	 * The same list object is handed to ClassListAdapter in onCreate.
	 */
	ArrayList items = new ArrayList();
	MemberDao dataDao;
	
	/**
	 * Set from the item's id just before the load task starts.
	 */
	String contactId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.view_class_dialog_group_member_grade);
		
		dataDao = new MemberDao(this);
		
		setTitleText(this.getString(R.string.barter_contact_record));
		setRightText("");
		
		setLeftClickListener(new BarterRecordBackListener(this));

		noneView = (TextView)findViewById(R.id.tv_none);
		gridView = (GridView)findViewById(R.id.pull_refresh_grid);
		// The adapter receives the classId inherited from BaseActivity.
		adapter = new ClassListAdapter(this, items, this.classId);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new BarterRecordItemClickListener(this));

		BarterItem model = (BarterItem)getIntent().getSerializableExtra("entity");
		// A missing entity or a blank id skips loading entirely.
		if(model != null) {
			contactId = model.id; 
			if(!StringUtils.isBlank(contactId)) {				
				new BarterRecordLoadTask(this).execute();
			}
		}
		
	}
	
}
