/*
 * Handles the three buttons of the homework attachment popup: take a photo, pick local images, or
 * open HomeworkRecordActivity, each started from HomeWorkActivity.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.util.ImagePicker;

final class HomeWorkPickerClickListener implements android.view.View.OnClickListener
{
    final HomeWorkActivity activity;

    HomeWorkPickerClickListener(HomeWorkActivity homeworkactivity)
    {
        super();
        activity = homeworkactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // The popup closes on every click, even for ids not handled below.
        activity.popupWindow.dismiss();
        switch(view.getId()) {
            case R.id.btn_one:
                // The path returned by ImagePicker.takePhoto is kept in pendingFilePath on the
                // activity.
                activity.pendingFilePath = ImagePicker.takePhoto(activity);
                return;
            case R.id.btn_two:
                activity.launchIntent = new Intent(activity, LocalImageActivity.class);
                // Local images use request code 12 with TAG 4; the record screen below uses
                // request code 3 and slides in from the bottom.
                activity.launchIntent.putExtra("TAG", 4);
                activity.startActivityForResult(activity.launchIntent, 12);
                return;
            case R.id.btn_three:
                activity.launchIntent = new Intent(activity, HomeworkRecordActivity.class);
                activity.startActivityForResult(activity.launchIntent, 3);
                activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                return;
            default:
                return;
        }
    }
}
