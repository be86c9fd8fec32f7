/*
 * Loads every navigated URL inside the same WebView and returns true, so no link is passed to
 * another app.
 */
package com.ixvito.joyschool.parent.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 邀请页面的webview客户端
 *
 */
final class InvitationWebViewClient extends WebViewClient {
	
	final InvitationParentActivity activity;

	InvitationWebViewClient(InvitationParentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);   
		return true;
	}
}
