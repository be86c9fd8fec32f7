// Stand-in for the pull-to-refresh library's grid (com.chico.pulltorefresh.library.PullableGridView):
// a plain GridView; PullToRefreshLayout decides from its scroll position whether it can be pulled.
package com.chico.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullableGridView extends GridView {
	public PullableGridView(Context context) {
		super(context);
	}

	public PullableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
