/*
 * Callback that receives the full path of an image picked in single-selection modes.
 */
package com.ixvito.joyschool.parent.adapter;

public interface ImageSelectListener {

	public void onImageSelected(String path);
}
