/*
 * Calls bindRows for both adapter notifications, so every row is removed and rebuilt whenever the
 * data changes or becomes invalid.
 */
package com.ixvito.joyschool.parent.view;

import android.database.DataSetObserver;

// Rebuilds a LinearLayoutForListView's rows when its adapter changes.
final class RowsObserver extends DataSetObserver {
	private final LinearLayoutForListView view;

	RowsObserver(LinearLayoutForListView view) {
		this.view = view;
	}

	@Override
	public void onChanged() {
		view.bindRows();
	}

	@Override
	public void onInvalidated() {
		view.bindRows();
	}
}
