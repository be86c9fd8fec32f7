/*
 * Repaints all three tab buttons at once, so the news button takes the colours the other two give
 * up. It also hides the school image and posts postData to the news page.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

import com.ixvito.joyschool.parent.R;

import org.apache.http.util.EncodingUtils;

/** The news tab: marks it chosen and posts the news page; back then leaves the screen. */
final class NewsTabClickListener implements View.OnClickListener {
	final NewsActivity activity;

	NewsTabClickListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.titleView.setText(activity.getString(R.string.news));
		activity.newsButton.setBackgroundColor(0xFF157DFB);
		activity.newsButton.setTextColor(0xFFFFFFFF);
		activity.classButton.setBackgroundColor(0xFFFFFFFF);
		activity.classButton.setTextColor(0xFF157DFB);
		activity.groupButton.setBackgroundColor(0xFFFFFFFF);
		activity.groupButton.setTextColor(0xFF157DFB);
		activity.orgImage.setVisibility(View.GONE);
		activity.exitFlag = 1;
		// Kept in activity.url as well as loaded, because NewsRefreshReceiver posts activity.url
		// again when a news push arrives.
		activity.url = "http://www.portal.example/news_ue.html";
		activity.webView.postUrl(activity.url, EncodingUtils.getBytes(activity.postData, "BASE64"));
	}
}
