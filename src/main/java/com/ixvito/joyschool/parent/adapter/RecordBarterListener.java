/*
 * Forwards a tap on a barter row's exchange-record button to BarterMineAdapter's listener with
 * that row's item; no state is written.
 */
package com.ixvito.joyschool.parent.adapter;

import android.view.View;

import com.ixvito.joyschool.parent.model.BarterItem;

final class RecordBarterListener implements View.OnClickListener {
	private final BarterItem item;

	/**
	 * 交换记录事件
	 */
	RecordBarterListener(BarterMineAdapter owner,BarterItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		owner.listener.onRecord(item);
	}

	final BarterMineAdapter owner;
}
