/*
 * Keeps link navigation inside the score WebView by loading each requested URL in the same view.
 * The page start and finish callbacks only call the defaults.
 */
package com.ixvito.joyschool.parent.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ScoreWebViewClient extends WebViewClient {
    final ScoreActivity activity;

    ScoreWebViewClient(ScoreActivity scoreActivity) {
        this.activity = scoreActivity;
    }

    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Returning true after loadUrl tells the WebView the URL is already handled, so it does not
     * hand the URL to another app.
     */
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
