/*
 * Forwards a tap on a barter row's edit button to BarterMineAdapter's listener with that row's
 * item; the listener must already be set.
 */
package com.ixvito.joyschool.parent.adapter;

import android.view.View;

import com.ixvito.joyschool.parent.model.BarterItem;

final class EditBarterListener implements View.OnClickListener {
	private final BarterItem item;

	/**
	 * 编辑事件
	 */
	EditBarterListener(BarterMineAdapter owner,BarterItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		owner.listener.onEdit(item);
	}

	final BarterMineAdapter owner;
}
