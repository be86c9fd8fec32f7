package com.ixvito.joyschool.parent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.apache.http.util.EncodingUtils;

/** A news push while the news screen is open: the page shown is posted again. */
final class NewsRefreshReceiver extends BroadcastReceiver {
	final NewsActivity activity;

	NewsRefreshReceiver(NewsActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.webView.postUrl(activity.url, EncodingUtils.getBytes(activity.postData, "BASE64"));
	}
}
