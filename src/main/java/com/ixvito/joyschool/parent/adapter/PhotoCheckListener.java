/*
 * Toggles one photo's selection when its edit-mode check area is tapped. It swaps the check icon
 * and adds or removes that position's entry in the adapter's selectedItems.
 */
package com.ixvito.joyschool.parent.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.model.AlbumPhotoItem;

//编辑点击事件
final class PhotoCheckListener implements android.view.View.OnClickListener {
	
	private final AlbumPhotoItem photo;
	private final ImageView checkIcon;
	private final int position;
	final AlbumPhotoAdapter adapter;
	
	PhotoCheckListener(AlbumPhotoAdapter adapter, 
			AlbumPhotoItem photo,
			ImageView checkIcon,
			int position) {
		this.adapter = adapter;
		this.photo = photo;
		this.checkIcon = checkIcon;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// 计算状态
		this.photo.selected = !this.photo.selected;
		if (this.photo.selected) {
			this.checkIcon.setImageResource(R.drawable.icon_class_check_on);
			// The map is keyed by position, so selecting the same position again replaces the
			// entry instead of adding a second one.
			adapter.selectedItems.put(this.position, this.photo.id);
		} else if (!this.photo.selected) {
			this.checkIcon.setImageResource(R.drawable.icon_class_check);
			adapter.selectedItems.remove(this.position);
		}
	}
}
