/*
 * Lists the signed-in user's own barter items, with the same paging and cancel-then-reload scheme
 * as the main list, driven by BarterMineLoadTask. Adding or editing opens BarterAddActivity with
 * request code 3. A result of 3 reloads this list and sets BarterListActivity.needsRefresh so the
 * main list also reloads when it resumes. Adapter callbacks open a confirm dialog for state
 * changes, the edit screen, or the contact record screen.
 */
package com.ixvito.joyschool.parent.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chico.pulltorefresh.library.PullToRefreshLayout;
import com.chico.pulltorefresh.library.PullableListView;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.BarterActionListener;
import com.ixvito.joyschool.parent.adapter.BarterMineAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.model.BarterItem;
import com.ixvito.joyschool.parent.view.ConfirmDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class BarterMineActivity extends BaseActivity implements View.OnClickListener, BarterActionListener {
	
	private PullableListView listView;	
	PullToRefreshLayout refreshLayout;

	BarterMineAdapter adapter;	
	
	private LinearLayout backButton;
	private LinearLayout addButton;
	TextView noneView;	

	/**
	 * Shared with BarterMineAdapter by reference; its size is the offset for a type 2 load.
	 */
	List items = new ArrayList();
	int pageOffset = 0;
	int pageSize = 20;
	
	private BarterMineLoadTask loadTask;
	
	/**
	 * Same paging rule as the main list: type 2 continues after the items already listed, anything else restarts at 0.
	 */
	void loadData(int type) {		
		if(type == 2) {
			pageOffset = items.size();
		} else {
			pageOffset = 0;
		}
		
		// Cancelling the unfinished task keeps an older response from reaching the list, because
		// AsyncTask skips onPostExecute after cancel.
		if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
    		loadTask.cancel(true);
		}
		
		loadTask = new BarterMineLoadTask(this, type);
		loadTask.execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Both add and edit return code 3; the list restarts at offset 0 and the main list is
		// flagged to reload on its next onResume.
		if(requestCode == 3 && resultCode == 3) {
			loadData(3);
			BarterListActivity.needsRefresh = true;
		}
	}
	
	@Override
	public void onClick(View v) {		
		switch(v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_add:
			// Request code 3 ties the result back to the reload in onActivityResult.
			startActivityForResult(new Intent(BarterMineActivity.this, BarterAddActivity.class), 3);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.view_barter_mine);	
		
		backButton = (LinearLayout)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		addButton = (LinearLayout)findViewById(R.id.btn_add);
		addButton.setOnClickListener(this);		
		
		noneView = (TextView)findViewById(R.id.tv_none);
		
		//上拉刷新、下拉加载
		refreshLayout = (PullToRefreshLayout)findViewById(R.id.pull_refresh_layout);
		refreshLayout.setOnRefreshListener(new BarterMineRefreshListener(this));
		
		//item列表
		listView = (PullableListView)findViewById(R.id.pull_refresh_list);
		
		adapter = new BarterMineAdapter(this, items);
		// Routes state-change, edit and record taps from the adapter to this activity.
		adapter.listener = this;
		listView.setAdapter(adapter);
		
		loadData(0);
	}
	
	@Override
	public final void onStateChange(BarterItem model, String state) {
		String msg = null;
		// state must be non-null; "3100", "3101" and "3102" each choose a confirm message, and any
		// other code leaves msg null.
		if(state.equals("3100")) {
			msg = getString(R.string.barter_confirm_reshelves);			
		} else if(state.equals("3101")) {
			msg = getString(R.string.barter_confirm_off_shelf);			
		} else if(state.equals("3102")) {
			msg = getString(R.string.barter_confirm_delete);			
		}		
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
		builder.message = msg;
		// The positive button passes the item and the requested state to
		// BarterDeleteConfirmListener; the negative button only dismisses.
		builder.setPositiveButton(getString(R.string.confirm), new BarterDeleteConfirmListener(this, model, state))
        	.setNegativeButton(getString(R.string.cancel), new DialogDismissListener(this));
		 
        Dialog dialog = builder.create();  
        dialog.show(); 		
	}

	@Override
	public final void onEdit(BarterItem model) {
		Intent intent = new Intent(this, BarterAddActivity.class);
		intent.putExtra("entity", model);
		// The "type" extra of 2 together with the entity opens the add screen for editing; it uses
		// the same request code as adding.
		intent.putExtra("type", 2);
		startActivityForResult(intent, 3);
	}
	
	@Override
	public final void onRecord(BarterItem model) {
		// Opens the contact record screen for this item; no result is expected.
		Intent intent = new Intent(this, BarterRecordActivity.class);
		intent.putExtra("entity", model);
		startActivity(intent);
	}

}
