/*
 * Reports a tap on an image cell's delete icon to the AddImageAdapter's listener, passing the
 * position bound with the cell and the adapter's pendingIndex as read at click time.
 */
package com.ixvito.joyschool.parent.adapter;

import android.view.View;

final class ImageDeleteClickListener implements View.OnClickListener {
	final AddImageAdapter owner;
	private final int position;

	ImageDeleteClickListener(AddImageAdapter adapter, int position) {
		this.owner = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		this.owner.listener.onItemAction(this.position, this.owner.pendingIndex);
	}
}
