package com.ixvito.joyschool.parent.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page's load progress and keeps its title as the title of a share. */
final class NewsChromeClient extends WebChromeClient {
	final NewsActivity activity;

	NewsChromeClient(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		activity.progressBar.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
		activity.progressBar.setProgress(progress);
		super.onProgressChanged(view, progress);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		activity.shareTitle = title;
		super.onReceivedTitle(view, title);
	}
}
