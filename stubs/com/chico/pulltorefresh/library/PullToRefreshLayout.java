// Stand-in for the pull-to-refresh library's layout (com.chico.pulltorefresh.library.PullToRefreshLayout).
// A drag down from the top of its list child (or of the layout itself when it has none) starts a
// refresh; a drag up at the bottom starts a load-more, in refresh mode 1 only (2 = no more pages).
// Either calls the listener; no refresh header is drawn, so the finish calls (onRefreshComplete(),
// onLoadMoreComplete()) have nothing to hide. autoRefresh() and autoLoadMore() start them without a drag.
package com.chico.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {
	private OnRefreshListener refreshListener;
	private int refreshMode = 1;
	private float downY;

	public PullToRefreshLayout(Context context) {
		super(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setRefreshMode(int mode) {
		refreshMode = mode;
	}

	public void autoRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	public void autoLoadMore() {
		if (refreshMode != 1) {
			return;
		}
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}

	public void onRefreshComplete() {
	}

	public void onLoadMoreComplete() {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			float pulled = ev.getY() - downY;
			float distance = 50 * getResources().getDisplayMetrics().density;
			AbsListView list = list();
			if (pulled > distance && (list == null || list.getChildCount() == 0
					|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop()))) {
				autoRefresh();
			} else if (-pulled > distance && (list == null || list.getChildCount() == 0
					|| (list.getLastVisiblePosition() == list.getCount() - 1
					&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight() - list.getPaddingBottom()))) {
				autoLoadMore();
			}
		}
		return true;
	}

	private AbsListView list() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AbsListView) {
				return (AbsListView) child;
			}
		}
		return null;
	}
}
