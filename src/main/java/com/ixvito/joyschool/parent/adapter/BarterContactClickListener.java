package com.ixvito.joyschool.parent.adapter;

import android.view.View;

import com.ixvito.joyschool.parent.model.BarterItem;

/**
 * Forwards a contact-button click for one barter item to the owning BarterAdapter's
 * contactListener, which must be set before the click.
 */
final class BarterContactClickListener implements View.OnClickListener {
	final BarterAdapter owner;
	private final BarterItem item;

	BarterContactClickListener(BarterAdapter adapter, BarterItem item) {
		this.owner = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		this.owner.contactListener.onContactClicked(this.item);
	}
}
