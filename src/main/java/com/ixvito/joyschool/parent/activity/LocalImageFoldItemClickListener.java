/*
 * Returns the tapped image folder to the opening activity as the "imagefole" extra with result
 * code 22, then closes with the activity's animation. The position indexes folders directly, so
 * the list must stay in the adapter's order.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * 图片文件夹列表ItemClickListener.
 */
class LocalImageFoldItemClickListener implements AdapterView.OnItemClickListener {

    final LocalImageFoldActivity activity;

    public LocalImageFoldItemClickListener(LocalImageFoldActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
        Intent intent = new Intent();
        intent.putExtra("imagefole", (Serializable) activity.folders.get(arg2));
        activity.setResult(22, intent);
        activity.closeWithAnimation();
    }
}
