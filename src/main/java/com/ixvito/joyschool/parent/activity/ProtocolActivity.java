/*
 * Shows the service agreement by reading the bundled protocol.txt asset and rendering its text as
 * HTML in a TextView. The title bar's left button closes the screen. Push and analytics hooks run
 * on resume and pause.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class ProtocolActivity extends BaseActivity {
	private String protocolText = "";

	
	private TextView serviceText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_login_protocol);
		
		BufferedReader bufferedReader = null;
		try{
			InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open("protocol.txt"));
			bufferedReader = new BufferedReader(inputReader);
			String line = "";
			// Lines are joined with no separator, so line breaks in the file are lost and any
			// layout must come from HTML tags in the text.
			while((line = bufferedReader.readLine()) != null){
				protocolText += line;
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// The reader is closed in finally, so the asset stream is released on success and on
			// failure alike.
			if(bufferedReader != null){
				try{
					bufferedReader.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		
		setTitleText(getString(R.string.service_protocol));
		
		setLeftText("");
		setLeftClickListener(new ProtocolCloseListener(this));
		
		serviceText = (TextView) findViewById(R.id.tv_serve);
		// Html.fromHtml turns tags in the file, such as font colours and breaks, into styled
		// spans.
		Spanned serviceHtml = Html.fromHtml(protocolText);
		serviceText.setText(serviceHtml);
	}
	
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(getString(R.string.service_protocol));
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.service_protocol));
		MobclickAgent.onResume(this);
	}

}
