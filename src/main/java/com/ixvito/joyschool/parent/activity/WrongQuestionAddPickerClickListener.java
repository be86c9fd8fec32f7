/*
 * Handles the two buttons of the image source popup on the add screen: btn_one takes a photo,
 * while btn_two opens LocalImageActivity with TAG 2 for request code 12.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.util.ImagePicker;

final class WrongQuestionAddPickerClickListener implements View.OnClickListener {
    final WrongQuestionAddActivity activity;

    WrongQuestionAddPickerClickListener(WrongQuestionAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The popup closes first for any view, including ids that match neither button.
        activity.imagePopup.dismiss();
        switch (view.getId()) {
            case R.id.btn_one:
                activity.imagePath = ImagePicker.takePhoto(activity);
                break;
            case R.id.btn_two: {
                Intent intent = new Intent(activity, LocalImageActivity.class);
                intent.putExtra("TAG", 2);
                activity.startActivityForResult(intent, 12);
                break;
            }
            default:
                break;
        }
    }
}
