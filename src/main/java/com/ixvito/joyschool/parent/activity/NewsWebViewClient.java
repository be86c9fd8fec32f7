package com.ixvito.joyschool.parent.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the links of the news pages in the news screen's WebView. */
final class NewsWebViewClient extends WebViewClient {
	final NewsActivity activity;

	NewsWebViewClient(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
