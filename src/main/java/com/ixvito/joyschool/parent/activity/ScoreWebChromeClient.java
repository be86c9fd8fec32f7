/*
 * Copies WebView page-load progress onto ScoreActivity's progressBar and hides the bar at 100.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ScoreWebChromeClient extends WebChromeClient {
    final ScoreActivity activity;

    ScoreWebChromeClient(ScoreActivity scoreActivity) {
        this.activity = scoreActivity;
    }

    public final void onProgressChanged(WebView view, int progress) {
        // At 100 the bar is hidden; any lower progress shows it again.
        if (progress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
        } else {
            this.activity.progressBar.setVisibility(View.VISIBLE);
        }
        this.activity.progressBar.setProgress(progress);
        // postInvalidate asks for a redraw and can be called from any thread.
        this.activity.progressBar.postInvalidate();
        super.onProgressChanged(view, progress);
    }

    /**
     * This only calls the superclass, so this class does not display the page title anywhere.
     */
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
