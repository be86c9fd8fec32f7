package com.ixvito.joyschool.parent.adapter;

/**
 * Callback for a delete tap on an image cell, with its position and the adapter's pendingIndex.
 */
public interface OnImageActionListener {
	public void onItemAction(final int position, final int pendingIndex);
}
