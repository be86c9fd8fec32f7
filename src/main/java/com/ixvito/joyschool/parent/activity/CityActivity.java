/*
 * District picker: lists the cities that CityDbUtil returns for the "province" extra, and item
 * taps go to CityItemClickListener. When a screen it opens returns result 1 for request 1, the
 * same intent is passed back with result 1 and this screen finishes, so the choice reaches this
 * activity's caller. onResume and onPause report the page to the push and analytics libraries.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.TextItemAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.region.CityDbUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CityActivity extends BaseActivity {
	
	private ListView listView;
	private TextItemAdapter adapter;
	List districts;
	
	String province;
	String label;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// Forwards the child's data unchanged and closes, passing the picked value one level
		// further back.
		if(requestCode == 1 && resultCode == 1) {
			setResult(1, intent);
			finish();
		}
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.view_base_list);		
		
		setTitleText(this.getString(R.string.district));
		setRightText("");
		
		setLeftClickListener(new CityCloseListener(this));
		
		listView = (ListView)findViewById(R.id.list);
		
		// The starting intent must carry extras; getExtras returns null when there are none.
		Bundle bundle = getIntent().getExtras();
		province = bundle.getString("province");
		// The returned list is shown as is by TextItemAdapter.
		districts = CityDbUtil.getCities(this, province);
		
		adapter = new TextItemAdapter(this, districts);
		listView.setAdapter(adapter);		
		listView.setOnItemClickListener(new CityItemClickListener(this));		
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Push and analytics pause calls mirror the calls in onResume, using the same page name
		// for start and end.
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(getString(R.string.district));  
		MobclickAgent.onPause(this);		
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The page name is the localized "district" string, so it must match the one passed to
		// onPageEnd in onPause.
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.district));
		MobclickAgent.onResume(this);		
	}
	
	
}
