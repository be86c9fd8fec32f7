/*
 * Callback that receives the grid position of the image whose delete icon was tapped.
 */
package com.ixvito.joyschool.parent.adapter;

public interface OnImageDeleteListener {

	/**
	 * 删除监听
	 * 
	 * @param position
	 */
	public abstract void onItemDelete(int position);

}
