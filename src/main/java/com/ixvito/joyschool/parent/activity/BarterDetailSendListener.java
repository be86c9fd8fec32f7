/*
 * Starts the submit task for the detail screen when send is clicked. In edit mode it first strips
 * images of type "url" from activity.images, so only the other entries are uploaded. A tag other
 * than "edit" or "send" makes the click do nothing.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

import com.ixvito.joyschool.parent.model.LocalMedia;

final class BarterDetailSendListener implements View.OnClickListener {
    final BarterDetailActivity activity;

    BarterDetailSendListener(BarterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
      // 编辑状态，直接点发送
        if (this.activity.tag.equals("edit")) {
        	// 过滤重新编辑时所选择的网络资源文件
            if ((this.activity.images != null)
                    && (this.activity.images.size() > 0)) {
                int size = this.activity.images.size();
                // Removing an entry shifts later entries down, so i and size step back to recheck
                // the same index; for example, [url, local, url] ends as [local].
                for (int i = 0; i < size; i++) {
                    if (((LocalMedia) this.activity.images.get(i)).type
                            .equals("url")) {
                        this.activity.images.remove(i);
                        i--;
                        size--;
                    }
                }
            }
            BarterDetailActivity.startSubmitTask(this.activity);
        }
        if (this.activity.tag.equals("send")) {
            BarterDetailActivity.startSubmitTask(activity);
        }
    }
}
