// Stand-in for the pull-to-refresh library's list (com.chico.pulltorefresh.library.PullableListView):
// a plain ListView; PullToRefreshLayout decides from its scroll position whether it can be pulled.
package com.chico.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullableListView extends ListView {
	public PullableListView(Context context) {
		super(context);
	}

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
