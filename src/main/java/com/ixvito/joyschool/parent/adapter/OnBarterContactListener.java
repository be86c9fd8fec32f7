package com.ixvito.joyschool.parent.adapter;

import com.ixvito.joyschool.parent.model.BarterItem;

/**
 * Callback for a tap on a barter item's contact button, receiving that item.
 */
public interface OnBarterContactListener {
	public void onContactClicked(final BarterItem item);
}
