/*
 * Click handler for a row's delete button: it records "3102", the state BarterMineAdapter labels
 * as deleted, and asks the adapter's listener to apply it.
 */
package com.ixvito.joyschool.parent.adapter;

import android.view.View;

import com.ixvito.joyschool.parent.model.BarterItem;

final class DeleteBarterListener implements View.OnClickListener {
	private final BarterItem item;

	/**
	 * 删除事件
	 */
	DeleteBarterListener(BarterMineAdapter owner,BarterItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		owner.selectedState = "3102";
		owner.listener.onStateChange(item,owner.selectedState);
	}

	final BarterMineAdapter owner;
}
