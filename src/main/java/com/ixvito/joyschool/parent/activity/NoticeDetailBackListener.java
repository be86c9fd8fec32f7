/*
 * Finishes the NoticeDetailActivity it holds when the bound view is clicked, and does nothing
 * else.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class NoticeDetailBackListener implements View.OnClickListener {
	final NoticeDetailActivity activity;

	NoticeDetailBackListener(NoticeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
