/*
 * Shows the class invitation page in a WebView and lets the user share its link through the
 * ShareSDK one-key share sheet. onCreate appends the class_code extra to the base invite address,
 * loads that address and opens an explanatory dialog. share builds the share content from the same
 * address. The share callbacks forward their outcomes to handleMessage as message codes 1, 2 and
 * 3, and handleMessage takes no action on any of them.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.view.ConfirmDialogBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class InvitationParentActivity extends BaseActivity implements Handler.Callback,
PlatformActionListener{
	private WebView webView;
	private TextView titleView;
	private String classCode;
	/**
	 * Base invite address; onCreate appends class_code to it once, so share later uses the full
	 * address. A missing extra appends the text null.
	 */
	private String inviteUrl = "http://www.parents-app.example/reg_p?code=";
	String shareText = "自在学园是专业免费的家校沟通平台，邀请您加入班级。点击加入...";

	/**
	 * Back-button handler: steps back through the WebView history first, and finishes only when
	 * there is no history left.
	 */
	public void back(View view) {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// 成功
		}
			break;
		case 2: {
			// 取消
		}
			break;
		case 3: {
			// 失败
		}
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (action == 9) {
			UIHandler.sendEmptyMessage(2, InvitationParentActivity.this);
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap result) {
		if (action == 9) {
			UIHandler.sendEmptyMessage(1, InvitationParentActivity.this);
		}
		if (action == 1) {
			UIHandler.sendEmptyMessage(1, InvitationParentActivity.this);
		}

	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		if (action == 9) {
			UIHandler.sendEmptyMessage(3, InvitationParentActivity.this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_news);
		titleView = (TextView) findViewById(R.id.name);
		titleView.setText(getString(R.string.invite));
		Bundle b = getIntent().getExtras();
		classCode = b.getString("class_code");
		// Appended before loadUrl runs and before share can be tapped, so both use the same
		// address.
		inviteUrl += classCode;
		webView = (WebView) findViewById(R.id.webview);
		// 启用支持javascript
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setDomStorageEnabled(true);

		webView.requestFocus();
		/* 设置网页大小可调 */
        webView.getSettings().setUseWideViewPort(true); 
        webView.getSettings().setLoadWithOverviewMode(true); 
      //设置WebView可以支撑变焦
        webView.getSettings().setSupportZoom(true);//设置是否开启缩放功能。
        webView.getSettings().setBuiltInZoomControls(true); 
        webView.loadUrl(inviteUrl);//加载url
        webView.setWebViewClient(new InvitationWebViewClient(InvitationParentActivity.this)); 
        ConfirmDialogBuilder invcationDialog = new ConfirmDialogBuilder(InvitationParentActivity.this);
		// The dialog text passes through StringUtils.toHalfWidth before it is shown.
		invcationDialog.message = StringUtils.toHalfWidth("您所看到的是发出邀请后，家长即将收到的页面，此页面您无需操作，直接点击右上角的“邀请”按钮就可以了。");
		
		invcationDialog.setPositiveButton(getString(R.string.confirm), new InvitationDismissListener(InvitationParentActivity.this));
		invcationDialog.create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// share calls initSDK on each tap; the SDK is stopped once, when the activity is
		// destroyed.
		ShareSDK.stopSDK();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The push and analytics pause calls mirror those in onResume and use the same invite page
		// name, so page start and end pair up.
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(getString(R.string.invite));
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.invite));
		MobclickAgent.onResume(this);
	}

	public void share(View v) {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setTitle(shareText);
		oks.setTitleUrl(inviteUrl);
		oks.setUrl(inviteUrl);
		oks.setImageUrl("http://www.parents-app.example/images/ico/ico-for-parent.png");
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl("http://www.parents-app.example/");

		oks.setShareContentCustomizeCallback(new InvitationShareCallback(InvitationParentActivity.this));

		oks.show(InvitationParentActivity.this);
	}
}
