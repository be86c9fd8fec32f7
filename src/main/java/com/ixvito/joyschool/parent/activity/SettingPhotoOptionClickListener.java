/*
 * Handles the two buttons of SettingActivity's portrait popup, dismissing the popup first. btn_one
 * takes a photo and keeps the returned path in imagePath. btn_two opens LocalImageActivity with
 * TAG 1 for a result under request code 12.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.util.ImagePicker;

class SettingPhotoOptionClickListener implements View.OnClickListener {
	
	final SettingActivity activity;
	
	SettingPhotoOptionClickListener(SettingActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.portraitPopup.dismiss();
		switch (v.getId()) {
		case R.id.btn_one:
			activity.imagePath = ImagePicker.takePhoto(activity);
			break;
		case R.id.btn_two:
			activity.jumpIntent = new Intent(activity, LocalImageActivity.class);
			activity.jumpIntent.putExtra("TAG", 1);
			activity.startActivityForResult(activity.jumpIntent, 12);
			break;
		default:
			break;
		}
	}
	
}
