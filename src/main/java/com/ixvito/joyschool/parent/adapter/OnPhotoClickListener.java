/*
 * Callback that receives a photo id, its list position and its like-count text.
 */
package com.ixvito.joyschool.parent.adapter;

public interface OnPhotoClickListener {
	public void onItemClick2(int id,int position,String tag);
}
