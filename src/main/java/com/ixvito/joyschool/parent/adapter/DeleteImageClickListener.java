/*
 * Forwards a tap on an image tile's delete icon to ImageGridAdapter2's onDeleteListener, passing
 * the tile position, which is also the image's list index.
 */
package com.ixvito.joyschool.parent.adapter;

import android.view.View;

final class DeleteImageClickListener implements View.OnClickListener {
	private final int position;

	/**
	 * 删除点击监听
	 */
	DeleteImageClickListener(ImageGridAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.onDeleteListener.onItemDelete(position);
	}

	final ImageGridAdapter2 adapter;
}
