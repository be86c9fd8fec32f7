/*
 * Lists, as plain text rows, the districts of the province and city passed in the intent extras,
 * read through CityDbUtil. The area of each RegionItem is copied into names in the same order, so
 * row i of the list matches districts.get(i). onResume and onPause open and close the push and
 * analytics page tracking under the same district title.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Bundle;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.TextItemAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.region.CityDbUtil;
import com.ixvito.joyschool.parent.region.RegionItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CountyActivity extends BaseActivity {
	private ListView listView;
	List districts;
	private List names;
	private TextItemAdapter adapter;
	String schoolName;
	String regionName;
	private String province;
	private String city;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_base_list);
		
		setTitleText(getString(R.string.district)); 
		setLeftText(""); //设置左侧按钮
		setLeftClickListener(new CountyCloseListener(this)); 
		
		// getExtras returns null when no extras were sent, so the caller must supply "province"
		// and "city".
		Bundle bundle = getIntent().getExtras();
		province = bundle.getString("province");
		city = bundle.getString("city");
		
		districts = CityDbUtil.getRegions(this, province, city);
		names = new ArrayList();
		// An empty districts list leaves names empty, and the list then shows no rows.
		for (int i=0; i<districts.size(); i++) {
			names.add(((RegionItem)districts.get(i)).area);
		}
		
		listView = (ListView) findViewById(R.id.list);
		adapter = new TextItemAdapter(this, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CountyItemClickListener(this));
	}
	
	@Override
	protected void onPause() {
		// The page name passed to onPageEnd must match the one given to onPageStart in onResume,
		// so both read the same string resource.
		super.onPause();
		//调用极光推送sdk中的页面统计函数
		JPushInterface.onPause(this);
		//调用友盟统计sdk中的页面统计函数，参数为要统计页面的名称
		MobclickAgent.onPageEnd(getString(R.string.district));
		//调用友盟的onPause()方法
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//调用极光推送sdk中的页面统计函数
		JPushInterface.onResume(this);
		//调用友盟统计sdk中的页面统计函数，参数为要统计页面的名称
		MobclickAgent.onPageStart(getString(R.string.district));
		//调用友盟的onResume()方法
		MobclickAgent.onResume(this);
	}

}
