/*
 * Click listener that hands its bound behavior record to the owning adapter's respondListener,
 * which must be non-null when the tap arrives.
 */
package com.ixvito.joyschool.parent.adapter;

import android.view.View;

import com.ixvito.joyschool.parent.model.BehaviorRecord;

// 设置点击事件的监听器
final class BehaviorRespondClickListener implements View.OnClickListener {
	final BehaviorEvaAdapter owner;
	private final BehaviorRecord item;

	BehaviorRespondClickListener(BehaviorEvaAdapter a, BehaviorRecord itm) {
		this.owner = a;
		this.item = itm;
	}

	@Override
	public final void onClick(View v) {
		owner.respondListener.onRespond(item);

	}

}
