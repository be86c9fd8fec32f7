/*
 * Click handler that copies the album title from titleEdit into PhotosAddActivity.draftTitle. If
 * the title is not blank, it starts AlbumCreateTask, which reads that field; a blank title only
 * shows the album_name_not_null toast.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class AlbumNameSubmitListener implements View.OnClickListener {
    final PhotosAddActivity activity;

    AlbumNameSubmitListener(PhotosAddActivity photosAddActivity) {
        this.activity = photosAddActivity;
    }

    public final void onClick(View view) {
        activity.draftTitle = activity.titleEdit.getText().toString();
        if (StringUtils.isBlank(activity.draftTitle)) {
            ToastUtil.showShortToast(this.activity,
                    this.activity.getString(R.string.album_name_not_null));
        } else {
            new AlbumCreateTask(this.activity).execute(new String[0]);
        }
    }
}
