/*
 * Callback receiving a row position and its requested open state.
 */
package com.ixvito.joyschool.parent.adapter;

public interface OnStatusChangeListener {

	void onStatusChanged(int position,int open);
}
