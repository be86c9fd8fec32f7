/*
 * Click handler for a barter row's shelve button: it toggles between "3100" and "3101", stores the
 * requested state in the adapter's selectedState, and passes it to the listener.
 */
package com.ixvito.joyschool.parent.adapter;

import android.view.View;

import com.ixvito.joyschool.parent.model.BarterItem;

final class ShelvesBarterListener implements View.OnClickListener {
	private final BarterItem item;

	/**
	 * 上架下架事件
	 */
	ShelvesBarterListener(BarterMineAdapter owner,BarterItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		if(item.state.equals("3100")){
			owner.selectedState = "3101";
		}else if(item.state.equals("3101")){
			owner.selectedState = "3100";
		}
		owner.listener.onStateChange(item,owner.selectedState);
	}

	final BarterMineAdapter owner;
}
