/*
 * Handles a tap on one grid image. Depending on the adapter's mode, it either toggles the image's
 * full path in the shared selection list or passes that path to the adapter's listener.
 */
package com.ixvito.joyschool.parent.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.ixvito.joyschool.parent.R;

final class LocalImageClickListener implements View.OnClickListener {

	final LocalImageAdapter owner;
	private final String imagePath;
	private final ImageView checkIcon;
	private final ImageView imageView;

	LocalImageClickListener(LocalImageAdapter owner, String path,
			ImageView itemSelect, ImageView imageView) {
		this.owner = owner;
		this.imagePath = path;
		this.checkIcon = itemSelect;
		this.imageView = imageView;
	}

	@Override
	public final void onClick(View v) {
		// modes 0, 3 and 5 toggle a multi-selection, other modes pick a single image
		if (owner.mode == 0 || owner.mode == 3 || owner.mode == 5) {
			// The key is built the same way as in LocalImageAdapter so that contains and remove
			// match the stored entry.
			if (owner.selectedPaths.contains(owner.folderPath + "/" + imagePath)) {
				owner.selectedPaths.remove(owner.folderPath + "/" + imagePath);
				checkIcon.setImageResource(R.drawable.picture_unselected);
				imageView.setColorFilter(null);
			} else {
				// When the list already holds maxCount paths, the tap is ignored without feedback.
				// For example, with maxCount 9 a tenth image stays unselected.
				if (owner.selectedPaths.size() < owner.maxCount) {
					owner.selectedPaths.add(owner.folderPath + "/" + imagePath);
					checkIcon.setImageResource(R.drawable.pictures_selected);
					imageView.setColorFilter(Color.parseColor("#77000000"));
				}
			}
		} else {
			System.out.println(owner.folderPath + "/" + imagePath);
			owner.listener.onImageSelected(owner.folderPath + "/" + imagePath);
		}
	}
}
