/*
 * Shows a score report in a JavaScript-enabled WebView by posting the user id, token, class id and
 * the parent's member id to a report page. The member id comes from MemberDao for the current
 * class. On resume, a change of the stored class recomputes it and posts again. Back first goes
 * back through the WebView's history and only closes the screen at the start of that history. A
 * background ScoreSaveRunnable is started once on create.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.util.EncodingUtils;

public class ScoreActivity extends BaseActivity{

	private WebView webView;
	
	/**
	 * Class id of the last report posted; onResume compares against it.
	 */
	private int lastClassId;
	
	/**
	 * Stays 0 when no class is selected or no member record is stored.
	 */
	private int memberId;
	
	private String postData;
	
	private MemberDao scoreDb;
	
	ProgressBar progressBar;

	public void back(View view){
		if(webView.canGoBack()){
			webView.goBack();
		}else{
			ScoreActivity.this.finish();
		}
		
	}
	
	/**
	 * The "score" key tells the class picker which screen called it.
	 */
	public void changeClass(View view){
		Intent intent = new Intent(ScoreActivity.this,SelectClassActivity.class);
		intent.putExtra("key", "score");
		startActivity(intent);
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_webview_score);
		
		scoreDb = new MemberDao(this);
		
		lastClassId = classId;
		
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar)findViewById(R.id.progressbar);
		// Class id 0 skips the lookup, so the first post carries member id 0.
		if(classId != 0){
			memberId = memberIdOf(classId);
		}
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new ScoreActivityHolder(this),"local_obj");
		settings.setDomStorageEnabled(true);
        webView.requestFocus();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // From KitKat on, cached pages are used when present, and the network is used otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {      
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }  
        
        // The form always asks for page size 10 from offset 0; onResume rebuilds the same string
        // after a class change.
        postData = "client_type=1303&platform=2100&uid="+userId+ "&access_token="+token+"&class_id="+classId+"&pagesize=10&offset=0&member_id="+memberId;     
        webView.postUrl("https://www.schoolapp.example/app_report", EncodingUtils.getBytes(postData, "BASE64"));  
        webView.addJavascriptInterface(new ScoreActivityHolder(this), "local_obj");
        webView.setWebViewClient(new ScoreWebViewClient(this)); 
        webView.setWebChromeClient(new ScoreWebChromeClient(this));
        
        new Thread(new ScoreSaveRunnable(this)).start();
	}

	/** The parent's stored member id in the class, or 0 when none is stored. */
	private int memberIdOf(int classId) {
		ClassMember member = scoreDb.findMember(userId, classId);
		// A missing record or a blank member id gives 0; a non-numeric member id would make
		// parseInt throw.
		return member != null && !StringUtils.isBlank(member.memberId) ? Integer.parseInt(member.memberId) : 0;
	}

	/**
	 * The hardware back key follows the same rule as the back button: WebView history first, then
	 * the normal key handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.about));
		MobclickAgent.onResume(this);
		// Set on every resume, so MainActivity can see that the score screen has been shown.
		MainActivity.skipScoreUpdate = true;
		classId = prefs.getClassId();
		// Only a changed class reloads, for example a move from class 5 to class 7 after using the
		// picker; returning with the same class keeps the page as it was.
		if(classId != lastClassId){
			lastClassId = classId;
			memberId = memberIdOf(classId);
			postData = "client_type=1303&platform=2100&uid="+userId+ "&access_token="+token+"&class_id="+classId+"&pagesize=10&offset=0&member_id="+memberId;     
	        webView.postUrl("https://www.schoolapp.example/app_report", EncodingUtils.getBytes(postData, "BASE64"));  
		}
	}
	
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(getString(R.string.about));
		MobclickAgent.onPause(this);
	}
}
