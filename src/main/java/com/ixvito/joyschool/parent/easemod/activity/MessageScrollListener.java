package com.ixvito.joyschool.parent.easemod.activity;

import android.widget.AbsListView;

/**
 * Scroll listener of the message list: at the top it looks for older messages. The adapter shows
 * the whole conversation, so the first look finds none and ends the looking.
 */
final class MessageScrollListener implements AbsListView.OnScrollListener {

	final ChatActivity activity;

	MessageScrollListener(ChatActivity chatActivity) {
		activity = chatActivity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0
				&& activity.initialLoad && !activity.loadingMore) {
			activity.initialLoad = false;
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
