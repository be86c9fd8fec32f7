/*
 * Lists provinces from CityDbUtil with a TextItemAdapter, and a click handler carries the choice
 * on to the next picking step. When that step returns with request code 1 and result code 1, its
 * data is passed back unchanged to this screen's caller and the screen finishes. A chain of picker
 * screens can therefore hand one selection back to where it started.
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

public class ProvinceActivity extends BaseActivity{

	/**
	 * Raw list from CityDbUtil.getProvinces, shown as-is by the adapter.
	 */
	List districts;
	private ListView listView;
	private TextItemAdapter districtAdapter;
	String province;
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The same code 1 is passed upward, so a caller using request code 1 gets the child's data
		// directly.
		if(requestCode == 1 && resultCode == 1){
			this.setResult(1, data);
			ProvinceActivity.this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.view_base_list);
		districts = CityDbUtil.getProvinces(this);
		
		setTitleText(getString(R.string.district));
		
		setLeftText("");
		
		setLeftClickListener(new ProvinceCloseListener(this));
		

		listView = (ListView)findViewById(R.id.list);
		districtAdapter = new TextItemAdapter(this,districts);
        listView.setAdapter(districtAdapter);
        listView.setOnItemClickListener(new ProvinceItemClickListener(this));
	}
	
	protected void onResume(){
		super.onResume();
		JPushInterface.onResume(this);	
		MobclickAgent.onPageStart(getString(R.string.district));
		MobclickAgent.onResume(this);
	}
	
	protected void onPause(){
		super.onPause();	
		JPushInterface.onPause(this);	
		MobclickAgent.onPageEnd(getString(R.string.district));
		MobclickAgent.onPause(this);
	}

}
