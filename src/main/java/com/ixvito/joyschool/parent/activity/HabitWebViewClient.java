/*
 * Handles the habit WebView's page events. A page start turns sharing off and resets the header, a
 * page finish asks the page for its back address, share flag and share text through local_obj, and
 * an error shows the error view. Each followed link loads in place and decides whether the guide
 * mask shows.
 */
package com.ixvito.joyschool.parent.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.util.UserPreferences;

final class HabitWebViewClient extends WebViewClient
{

    final HabitActivity activity;

    HabitWebViewClient(HabitActivity habitactivity)
    {
        super();
        activity = habitactivity;
    }

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        // Each call reads a hidden input's value in the page; if an element is missing, the script
        // fails and that local_obj method is not called.
        webview.loadUrl("javascript:window.local_obj.getBackUrl(document.getElementById('app_prepared_location').value);");
        webview.loadUrl("javascript:window.local_obj.getShareValue(document.getElementById('app_has_share').value);");
        webview.loadUrl("javascript:window.local_obj.getShareContent(document.getElementById('app_share_content').value);");
        activity.shareLink = s;
        // After a refresh, a successful finish calls clearRefreshing and brings the web view back
        // in place of the error view.
        if(activity.refreshing)
        {
            HabitActivity.clearRefreshing(activity);
            activity.webView.setVisibility(View.VISIBLE);
            activity.errorView.setVisibility(View.GONE);
        }
        // Only item and target pages update the static pendingShareUrl; other pages keep the
        // previous value.
        if(s.contains("eval_item?i=")) {
            HabitActivity.pendingShareUrl = s;
        } else if(s.contains("eval_target?t=")) {
            HabitActivity.pendingShareUrl = s;
        }
        System.out.println((new StringBuilder("share_usr")).append(HabitActivity.pendingShareUrl).toString());
    }

    @Override
    public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
        // Sharing stays off until the new page reports a share flag of "1".
        activity.shareIcon.setVisibility(View.GONE);
        activity.shareLayout.setClickable(false);
        activity.titleView.setText(activity.getString(R.string.habit));
        HabitActivity.clearReturnUrl(activity);
        super.onPageStarted(paramWebView, paramString, paramBitmap);
    }

    @Override
    public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
    {
        super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
        HabitActivity.clearRefreshing(activity);
        // The web view stays hidden until a later onPageFinished runs with refreshing set.
        activity.webView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
        // Every URL is loaded by this WebView itself and true is returned, so no link leaves it.
        webview.loadUrl(url);
        // The guide mask is shown only on the first visit; the visit is recorded right away.
        UserPreferences prefs = activity.prefs;
        boolean firstVisit;
        // The key is written on the first link followed, whatever its URL, so the mask appears
        // only if that first link is the target list page.
        if(prefs.preferences.contains("EVABABY")) {
            firstVisit = false;
        } else {
            prefs.editor = prefs.preferences.edit();
            prefs.editor.putString("EVABABY", "yes");
            prefs.editor.commit();
            firstVisit = true;
        }
        if(firstVisit) {
            if(url.contains("app_eval_target_list.html")) {
                HabitActivity.markMaskShown(activity);
                activity.maskView.setVisibility(View.VISIBLE);
                activity.maskView.setBackgroundResource(R.drawable.bg_habit_mask_baby);
            }
        } else {
            activity.maskView.setVisibility(View.GONE);
        }
        return true;
    }
}
