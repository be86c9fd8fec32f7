/*
 * Handles the confirm button of a remove-image dialog in BarterAddActivity. It dismisses the
 * dialog, removes the image at the stored position and tells the image adapter the data changed.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

import com.ixvito.joyschool.parent.model.Attachment3;
import com.ixvito.joyschool.parent.model.LocalMedia;

class RemoveItemClickListener implements DialogInterface.OnClickListener {
	
	final BarterAddActivity activity;
	private final int position;
	
	RemoveItemClickListener(BarterAddActivity act,int pos){
		activity = act;
		position = pos;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
		LocalMedia media = activity.images.get(position);
		// For images typed "url", entries in files with the same path are removed as well, keeping
		// the two lists in step.
		if (media.type.equals("url")) {
			if (activity.files != null && activity.files.size() > 0) {
				for (int idx = 0; idx < activity.files.size(); idx++) {
					Attachment3 file = activity.files.get(idx);
					if (media.path.equals(file.path)) {
						activity.files.remove(idx);
					}
				}
			}
		}
		activity.images.remove(position);
		activity.imageAdapter.notifyDataSetChanged();
	}
	
}
