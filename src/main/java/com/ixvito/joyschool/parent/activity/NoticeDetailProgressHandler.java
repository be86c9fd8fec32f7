/*
 * Applies download events posted by the attachment download to the fields and views of
 * NoticeDetailActivity. The activity must set filePath and noticeId before a done message arrives,
 * because that message stores them in the database.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixvito.joyschool.parent.R;

import java.util.Locale;

/**
 * Shows the attachment download on the detail screen: 1 progress (arg1 percent), 2 done (the saved
 * path is kept so the next visit opens the file), 3 failed or cancelled.
 */
final class NoticeDetailProgressHandler extends Handler {
	final NoticeDetailActivity activity;

	NoticeDetailProgressHandler(NoticeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.downloadProgress.setProgress(msg.arg1);
		} else if (msg.what == 2) {
			activity.downloading = false;
			activity.downloadState = 1;
			// The update is keyed on notice_id alone, so every attachment row of that notice gets
			// the same path and download flag.
			activity.dbHelper.database.execSQL("update ixvito_Notice_attach set attach_filesavepath = ?,"
					+ " attach_isdownload = 1 where notice_id = ?", new Object[] { activity.filePath, activity.noticeId });
			// In English the button shows an open icon with no text; in other languages it keeps
			// its look and shows a fixed label.
			if (Locale.getDefault().getLanguage().equals("en")) {
				activity.controlButton.setText("");
				activity.controlButton.setBackgroundResource(R.drawable.icon_attach_open);
			} else {
				activity.controlButton.setText("打开");
			}
			activity.controlBackground.setBackgroundResource(R.drawable.btn_yellow);
		} else if (msg.what == 3) {
			activity.downloading = false;
			// On failure, downloadState is left unchanged; only the bar is hidden and the download
			// label comes back.
			activity.downloadProgress.setVisibility(View.GONE);
			activity.controlButton.setText(activity.getString(R.string.download));
		}
	}
}
