/*
 * Shows a web page of news or courses inside a WebView, loaded by POSTing the client type,
 * platform, user id and access token to the server, with three tab buttons and a share action.
 * onCreate sets up the WebView and picks the start page: a launch from a push notification
 * switches to the course page and clears the push state held in HmApplication. It then posts the
 * request, attaches the tab listeners and registers a refresh receiver that onDestroy unregisters.
 * The share callbacks turn ShareSDK results into UIHandler messages, and handleMessage handles
 * none of them.
 */
package com.ixvito.joyschool.parent.activity;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.util.UserPreferences;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.apache.http.util.EncodingUtils;

public class NewsActivity extends BaseActivity implements Handler.Callback,
		PlatformActionListener {
	WebView webView;
	TextView titleView;
	ProgressBar progressBar;
	String url = "http://www.portal.example/news_ue.html";
	private String iconUrl = "http://www.portal.example/images/ico/ico-for-parent.png";
	String postData, shareTitle;
	Button newsButton, classButton, groupButton;
	ImageView orgImage;
	ImageView classTagView;
	private NewsRefreshReceiver receiver;
	int exitFlag = 0;

	/**
	 * Goes back one page while the WebView has history and closes the activity once none is left;
	 * an exitFlag of 1 asks for finish first.
	 */
	public void back(View view) {
		if (exitFlag == 1)
			finish();
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
	@Override
	public boolean handleMessage(Message msg) {
		int what = msg.what;
		return false;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (action == 9) {
			UIHandler.sendEmptyMessage(2, this);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onComplete(Platform platform, int action, HashMap res) {
		if (action == 9) {
			UIHandler.sendEmptyMessage(1, this);
		}
		if (action == 1) {
			UIHandler.sendEmptyMessage(1, this);
		}
	}

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_news);

		// The key's absence marks the first time this screen is shown. It is written at once, so
		// only the first launch gets true, and that flag goes to the group tab listener.
		UserPreferences session = this.prefs;
		boolean isFirstShowGroup = false;
		if (session.preferences.contains("IS_FIRST_SHOW_GROUP")) {
			isFirstShowGroup = false;
		} else {
			session.editor = session.preferences.edit();
			session.editor.putString("IS_FIRST_SHOW_GROUP", "yes");
			session.editor.commit();
			isFirstShowGroup = true;
		}
		boolean isReadInstitu = session.isReadInstitu();
		titleView = (TextView) findViewById(R.id.name);
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		classTagView = (ImageView) findViewById(R.id.class_tag);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.requestFocus();
		// Wide viewport together with overview mode makes the page fit the screen width.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		classTagView.setVisibility(isReadInstitu ? View.GONE : View.VISIBLE);

		// From KitKat on, a cached copy is used before the network, even if it is stale.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		// The user id and token come from BaseActivity and travel as the POST body, so the server
		// can tell who is asking.
		postData = "client_type=1303&platform=2100&uid=" + userId + "&access_token="
				+ token;
		webView.addJavascriptInterface(new NewsActivityHolder(NewsActivity.this), "local_obj");
		webView.setWebViewClient(new NewsWebViewClient(NewsActivity.this));
		webView.setWebChromeClient(new NewsChromeClient(NewsActivity.this));
		newsButton = (Button) findViewById(R.id.newsButton);
		classButton = (Button) findViewById(R.id.classButton);
		groupButton = (Button) findViewById(R.id.GroupButton);
		orgImage = (ImageView) findViewById(R.id.orgTitle);

		// The push flag and target are reset at once, so a later normal launch opens the default
		// news page. The colours swap to show the class tab as selected.
		if (HmApplication.isFromPush == true) {
			HmApplication.isFromPush = false;
			HmApplication.pushTargetId = "";
			titleView.setText("精品课");
			classButton.setBackgroundColor(0xFF157DFB);
			classButton.setTextColor(0xFFFFFFFF);
			newsButton.setBackgroundColor(0xFFFFFFFF);
			newsButton.setTextColor(0xFF157DFB);
			groupButton.setBackgroundColor(0xFFFFFFFF);
			groupButton.setTextColor(0xFF157DFB);
			url = "http://www.portal.example/teacher.php";
		}
		webView.postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));

		newsButton.setOnClickListener(new NewsTabClickListener(NewsActivity.this));
		classButton.setOnClickListener(new TeacherTabClickListener(NewsActivity.this));
		groupButton.setOnClickListener(new OrgTabClickListener(NewsActivity.this, isFirstShowGroup));
		// Registered here and unregistered in onDestroy; the two calls must stay paired, since
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		receiver = new NewsRefreshReceiver(this, (byte) 0);
		IntentFilter noticeFilter = new IntentFilter();
		noticeFilter.addAction("com.ixvito.joyschool.teacher.BroadCast.NEWS");
		registerReceiver(receiver, noticeFilter);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Stops the ShareSDK that share() starts.
		ShareSDK.stopSDK();
		unregisterReceiver(receiver);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == 9) {
			UIHandler.sendEmptyMessage(3, this);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history and is consumed; once there is no history, or for any
		// other key, the default handling runs.
		if (exitFlag == 1)
			finish();
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { 
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		// The same page name is used in onPause and onResume, so the analytics start and end
		// events pair up.
		MobclickAgent.onPageEnd(getString(R.string.about));
		MobclickAgent.onPause(this);
	}
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.about));
		MobclickAgent.onResume(this);
	}
	protected void onStop() {
		super.onStop();
	}
	public void share(View view) {
		// Starts the SDK on each tap, to be stopped in onDestroy. The shared link is the url
		// field, which is the start page rather than the page now shown in the WebView.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(shareTitle);
		oks.setTitleUrl(url);
		oks.setUrl(url);
		oks.setImageUrl(iconUrl);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl("http://www.portal.example/");
		oks.setShareContentCustomizeCallback(new SharePlatformCustomizer(this));
		oks.show(this);
		// The load task runs right after the share panel opens, without waiting for the share to
		// finish.
		new NewsLoadTask(this).execute();
	}

}
