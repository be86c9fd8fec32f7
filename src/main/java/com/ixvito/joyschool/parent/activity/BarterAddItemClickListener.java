/*
 * Grid click handler for BarterAddActivity. The cell just past the last image opens a popup with
 * take_photo and local_album choices, and any image cell opens ShowBigImageActivity on that image.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.view.AvatarPopupWindow;

final class BarterAddItemClickListener implements AdapterView.OnItemClickListener {
    final BarterAddActivity activity;

    BarterAddItemClickListener(BarterAddActivity barterAddActivity) {
        this.activity = barterAddActivity;
    }

    public final void onItemClick(AdapterView parenView, View view, int position, long statId) {
        // The last grid cell is the "add image" button
        if (position == this.activity.images.size()) {
            ((InputMethodManager) this.activity.getSystemService("input_method"))
                    .hideSoftInputFromWindow(this.activity.titleEdit.getWindowToken(), 0);
            // The keyboard of titleEdit is hidden before the popup appears. The popup is kept in
            // removeDialog and shown over R.id.main, and the activity's clickListener handles its
            // buttons.
            this.activity.removeDialog = new AvatarPopupWindow(this.activity,
                    this.activity.clickListener, this.activity.getString(R.string.take_photo),
                    this.activity.getString(R.string.local_album), null);
            this.activity.removeDialog.showAtLocation((View) this.activity.findViewById(R.id.main), 80, 0,
                    0);
            return;
        }
        // The whole images list is passed together with the tapped index, so the viewer starts at
        // that position. With 3 images, cells 0 to 2 reach this point and cell 3 is the add cell.
        Intent intent = new Intent(this.activity, ShowBigImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", this.activity.images);
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
