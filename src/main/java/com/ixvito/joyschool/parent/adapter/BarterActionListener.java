/*
 * Receives the row actions that BarterMineAdapter's click listeners forward: state changes, edits
 * and exchange-record requests.
 */
package com.ixvito.joyschool.parent.adapter;

import com.ixvito.joyschool.parent.model.BarterItem;

public interface BarterActionListener {

	/**
	 * 状态改变事件
	 */
	public abstract void onStateChange(BarterItem item, String state);

	/**
	 * 编辑
	 */
	public abstract void onEdit(BarterItem item);
	
	/**
	 *交换记录事件
	 */
	public abstract void onRecord(BarterItem item);

}
