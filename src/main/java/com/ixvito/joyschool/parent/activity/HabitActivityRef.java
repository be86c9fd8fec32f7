package com.ixvito.joyschool.parent.activity;

import android.webkit.JavascriptInterface;

/**
 * The page's local_obj: HabitWebViewClient.onPageFinished hands it the page's back address, its
 * share flag and its share text. Pages call it on the WebView's own thread, so the share icon is
 * turned on through HabitHandler's message 100.
 */
final class HabitActivityRef
{
    final HabitActivity activity;

    HabitActivityRef(HabitActivity habitactivity)
    {
        super();
        activity = habitactivity;
    }

    @JavascriptInterface
    public void getBackUrl(String url)
    {
        activity.returnUrl = url;
    }

    @JavascriptInterface
    public void getShareValue(String value)
    {
        if ("1".equals(value))
            activity.handler.sendEmptyMessage(100);
    }

    @JavascriptInterface
    public void getShareContent(String content)
    {
        activity.shareText = content;
    }
}
