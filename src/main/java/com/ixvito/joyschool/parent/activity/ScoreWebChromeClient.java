package com.ixvito.joyschool.parent.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ScoreWebChromeClient extends WebChromeClient {
    final ScoreActivity activity;

    ScoreWebChromeClient(ScoreActivity scoreActivity) {
        this.activity = scoreActivity;
    }

    public final void onProgressChanged(WebView view, int progress) {
        // At 100 the bar is hidden (8 is View.GONE); any lower progress shows it again (0 is
        // View.VISIBLE).
        if (progress == 100) {
            this.activity.progressBar.setVisibility(8);
        } else {
            this.activity.progressBar.setVisibility(0);
        }
        this.activity.progressBar.setProgress(progress);
        this.activity.progressBar.postInvalidate();
        super.onProgressChanged(view, progress);
    }

    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
