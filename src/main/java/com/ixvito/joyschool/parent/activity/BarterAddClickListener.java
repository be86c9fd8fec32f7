package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.util.ImagePicker;

/**
 * The photo-source popup of the add screen: the camera (request 1, the shot's path kept in
 * localPath) or the local album (request 12, up to five images in all).
 */
final class BarterAddClickListener implements View.OnClickListener {
	final BarterAddActivity activity;

	BarterAddClickListener(BarterAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.removeDialog.dismiss();
		switch (view.getId()) {
		case R.id.btn_one:
			activity.localPath = ImagePicker.takePhoto(activity);
			break;
		case R.id.btn_two:
			Intent intent = new Intent(activity, LocalImageActivity.class);
			intent.putExtra("TAG", 5);
			intent.putExtra("size", activity.images.size());
			activity.startActivityForResult(intent, 12);
			break;
		default:
			break;
		}
	}
}
