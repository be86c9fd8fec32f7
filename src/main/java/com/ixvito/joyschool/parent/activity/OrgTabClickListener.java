package com.ixvito.joyschool.parent.activity;

import android.view.View;

import com.ixvito.joyschool.parent.R;

import org.apache.http.util.EncodingUtils;

/**
 * The organisations tab: marks it chosen and posts its page; back then leaves the screen. On the
 * first visit of the news screen (firstShow) its banner image shows once, until another tab is chosen.
 */
final class OrgTabClickListener implements View.OnClickListener {
	final NewsActivity activity;
	boolean firstShow;

	OrgTabClickListener(NewsActivity activity, boolean firstShow) {
		this.activity = activity;
		this.firstShow = firstShow;
	}

	@Override
	public final void onClick(View view) {
		activity.titleView.setText(activity.getString(R.string.news_org));
		activity.groupButton.setBackgroundColor(0xFF157DFB);
		activity.groupButton.setTextColor(0xFFFFFFFF);
		activity.newsButton.setBackgroundColor(0xFFFFFFFF);
		activity.newsButton.setTextColor(0xFF157DFB);
		activity.classButton.setBackgroundColor(0xFFFFFFFF);
		activity.classButton.setTextColor(0xFF157DFB);
		if (firstShow) {
			firstShow = false;
			activity.orgImage.setVisibility(View.VISIBLE);
		}
		activity.exitFlag = 1;
		activity.url = "http://www.portal.example/org.php";
		activity.webView.postUrl(activity.url, EncodingUtils.getBytes(activity.postData, "BASE64"));
	}
}
