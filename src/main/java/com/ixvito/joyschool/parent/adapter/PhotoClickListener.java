/*
 * Forwards a tap on a tile's upper area to the adapter's itemClickCallback with the photo id,
 * position and likeCount string. If the callback is unset, the tap throws NullPointerException.
 */
package com.ixvito.joyschool.parent.adapter;

import android.view.View;

import com.ixvito.joyschool.parent.model.AlbumPhotoItem;

final class PhotoClickListener implements View.OnClickListener {
	final AlbumPhotoAdapter adapter;
	
	private final AlbumPhotoItem photo;
	private final int position;
	
	PhotoClickListener(AlbumPhotoAdapter adapter, AlbumPhotoItem photo, int position) {
		this.adapter = adapter;
		this.photo = photo;
		this.position = position;
	}

	@Override
	public final void onClick(View arg0) {
		adapter.itemClickCallback.onItemClick2(this.photo.id, this.position, this.photo.likeCount);
	}

}
