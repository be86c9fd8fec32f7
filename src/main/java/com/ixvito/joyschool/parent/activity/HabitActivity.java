/*
 * Hosts the portal's evaluation pages in a WebView, posting the user id and token as form
 * parameters on the first load, on refresh and on back navigation. onCreate sets up the WebView
 * and a one-time guide mask, then attaches a JavaScript bridge and page and chrome clients that
 * are built from this activity; the static clear and mark methods let such helpers change its
 * package-private state. onResume consumes a pending share request by starting a HabitIdLoadTask.
 * onShare opens the one-key share sheet from the share fields. back and the back key post
 * returnUrl or finish.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.ixvito.joyschool.parent.util.UserPreferences;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.apache.http.util.EncodingUtils;

public class HabitActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {

    WebView webView;
    LinearLayout errorView;
    ProgressBar progressBar;
    TextView titleView;
    RelativeLayout shareLayout;
    ImageView shareIcon;
    private String postParams;

    String shareTitle;
    String shareText;
    String shareLink;
    String returnUrl;
    public int pageLoads = 0;
    ImageView maskView;
    int[] maskImages = {R.drawable.bg_habit_mask1, R.drawable.bg_habit_mask2, R.drawable.bg_habit_mask3};
    int maskShown;
    int maskIndex = 0;
    Handler handler = new HabitHandler(this);
    boolean refreshing = false;
    /**
     * This flag is static, so it outlives any single instance. onResume resets it before acting on
     * it, so each request is handled at most once.
     */
    public static boolean shareRequested = false;
    /**
     * This is read only while shareRequested is set. Which substring it contains decides the id
     * that HabitIdLoadTask receives.
     */
    public static String pendingShareUrl;

    /**
     * Clearing returnUrl makes back() and the back key finish the activity instead of posting a
     * return page.
     */
    static void clearReturnUrl(HabitActivity activity) {
        activity.returnUrl = null;
    }

    /**
     * Undoes the flag that refresh() sets before it reposts the start page.
     */
    static void clearRefreshing(HabitActivity activity) {
        activity.refreshing = false;
    }

    /**
     * Sets maskShown to 1; onCreate starts it at 0.
     */
    static void markMaskShown(HabitActivity activity) {
        activity.maskShown = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_webview_habit);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        titleView = (TextView) findViewById(R.id.name);
        shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
        shareIcon = (ImageView) findViewById(R.id.iv_right);
        errorView = (LinearLayout) findViewById(R.id.error);
        maskView = (ImageView) findViewById(R.id.imageView_mask);
        // The guide mask is shown only the first time; the "EVA" key records that it was shown.
        UserPreferences preferences = prefs;
        boolean firstShow;
        // contains() checks only that the key is present, so the stored value never matters.
        // commit() writes synchronously, so the mark is saved before the mask is shown.
        if (preferences.preferences.contains("EVA")) {
            firstShow = false;
        } else {
            // A fresh editor is taken from the preferences and kept on the UserPreferences
            // wrapper.
            preferences.editor = preferences.preferences.edit();
            preferences.editor.putString("EVA", "yes");
            preferences.editor.commit();
            firstShow = true;
        }
        if (firstShow) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
        maskShown = 0;
        maskView.setOnClickListener(new HabitMaskClickListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // This cache mode is set only from API 19 up, where pages come from the cache when present
        // and from the network otherwise. Older devices keep the default mode.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setCacheMode(
                    WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // The parameters are built once and reused by every later post (back, return page,
        // refresh). userId and token are therefore fixed when the activity is created.
        postParams = "client_type=1303&platform=2100&uid=" + userId + "&access_token=" + token;
        webView.postUrl("http://www.portal.example/app_eval.php", EncodingUtils.getBytes(postParams, "BASE64"));
        // Page scripts can call back into the activity through the name local_obj.
        webView.addJavascriptInterface(new HabitActivityRef(this), "local_obj");
        webView.setWebViewClient(new HabitWebViewClient(this));
        webView.setWebChromeClient(new HabitWebChromeClient(this));
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // This is a static on MainActivity shared with other screens. It is set to true in
        // onResume and to false here.
        MainActivity.isRunningInBackground = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        // The analytics page name is the about string, and onResume uses the same one so that page
        // start and end pair up.
        MobclickAgent.onPageEnd(getString(R.string.about));
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(getString(R.string.about));
        MobclickAgent.onResume(this);

        MainActivity.isRunningInBackground = true;

        // This check runs on every resume, so a request set while the activity was paused is
        // handled on the next resume.
        if (shareRequested) {
            shareRequested = false;
            if (!StringUtils.isBlank(pendingShareUrl)) {
                System.out.println("share");
                // A blank URL, or one that matches neither substring, is dropped, because the flag
                // has already been reset.
                if (pendingShareUrl.contains("eval_item?i=")) {
                    (new HabitIdLoadTask(this)).execute(new Integer[]{Integer.valueOf(2614)});
                } else {
                    if (pendingShareUrl.contains("eval_target?t=")) {
                        (new HabitIdLoadTask(this)).execute(new Integer[]{Integer.valueOf(2615)});
                        return;
                    }
                }
            }
        }
    }

    /**
     * Nothing happens unless the share icon is visible. ShareSDK is initialised on each tap,
     * shareLink serves as both the title link and the content URL, and HabitShareCallback adjusts
     * the content per platform.
     */
    public void onShare(View view) {
        if (shareIcon.getVisibility() == View.VISIBLE) {
            ShareSDK.initSDK(this);
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            oks.setTitle(shareTitle);
            oks.setTitleUrl(shareLink);
            oks.setUrl(shareLink);
            oks.setImageUrl("http://www.portal.example/images/ico/ico-for-parent.png");
            oks.setSite(getString(R.string.app_name));
            oks.setSiteUrl("http://www.portal.example/");
            oks.setShareContentCustomizeCallback(new HabitShareCallback(this));
            oks.show(this);
        }
    }

    /**
     * A blank returnUrl ends the activity. Otherwise the path is appended to the portal base and
     * posted with the same parameters, so the server decides the back target rather than the
     * WebView history.
     */
    public void back(View view) {
        if (StringUtils.isBlank(returnUrl)) {
            finish();
        } else {
            webView.postUrl("http://www.portal.example/" + returnUrl, EncodingUtils.getBytes(postParams, "BASE64"));
        }
    }

    /**
     * refreshing stays true until clearRefreshing resets it.
     */
    public void refresh(View view) {
        refreshing = true;
        webView.postUrl("http://www.portal.example/app_eval.php", EncodingUtils.getBytes(postParams, "BASE64"));
    }

    /**
     * Returns false for every message, including codes 1 and 2 that the share listeners post
     * through UIHandler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        }
        return false;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap hashMap) {
        if (i == 9) {
            UIHandler.sendEmptyMessage(1, this);
        }
        if (i == 1) {
            UIHandler.sendEmptyMessage(1, this);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (i == 9) {
            UIHandler.sendEmptyMessage(2, this);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Like onError, this reports only action code 9, as message 2.
        if (i == 9) {
            UIHandler.sendEmptyMessage(2, this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (StringUtils.isBlank(returnUrl)) {
                finish();
            } else {
                webView.postUrl("http://www.portal.example/" + returnUrl, EncodingUtils.getBytes(postParams, "BASE64"));
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
