/*
 * Feeds page load progress and page titles from the habit WebView into the activity: the progress
 * bar tracks loading, and each received title becomes both the header text and shareTitle, which
 * HabitShareCallback reads.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HabitWebChromeClient extends WebChromeClient
{
    final HabitActivity activity;

    HabitWebChromeClient(HabitActivity habitactivity)
    {
        super();
        activity = habitactivity;
    }

    @Override
    public final boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
    {
        return super.onJsAlert(paramWebView, paramString1, paramString2, paramJsResult);
    }

    @Override
    public final void onProgressChanged(WebView paramWebView, int paramInt)
    {
        // The bar is visible for any value below 100 and hidden once loading reaches 100.
        if (paramInt != 100)
            activity.progressBar.setVisibility(View.VISIBLE);
        else
            activity.progressBar.setVisibility(View.GONE);
        activity.progressBar.setProgress(paramInt);
        activity.progressBar.postInvalidate();
        super.onProgressChanged(paramWebView, paramInt);
    }

    @Override
    public final void onReceivedTitle(WebView paramWebView, String paramString)
    {
        // Each new page title replaces the previous shareTitle.
        activity.shareTitle = paramString;
        activity.titleView.setText(paramString);
        super.onReceivedTitle(paramWebView, paramString);
    }
}
