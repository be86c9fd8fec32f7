/*
 * Opens the full-size viewer when a chat thumbnail is tapped, using the paths held by the
 * ChatImageLoadTask that attached it.
 */
package com.ixvito.joyschool.parent.easemod.image;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.ixvito.joyschool.parent.activity.ShowBigImageActivity;

import java.io.File;

final class ImageClickListener implements View.OnClickListener {
	final ChatImageLoadTask task;

	ImageClickListener(ChatImageLoadTask chatImageLoadTask) {
		task = chatImageLoadTask;
	}

	/**
	 * !!In UI thread!!
	 */
	@Override
	public final void onClick(View v) {
		if (task.thumbnailPath != null) {
			Intent intent = new Intent(task.activity, ShowBigImageActivity.class);
			// A local full-size file takes priority and is sent as a "uri" extra. Otherwise the
			// viewer gets only "remotepath" to load from.
			File file = new File(task.localFullSizePath);
			if (file.exists()) {
				Uri uri = Uri.fromFile(file);
				intent.putExtra("uri", uri);
			} else {
				intent.putExtra("remotepath", task.remotePath);
			}

			task.message.getChatType();
			if (task.message != null
					&& task.message.direct == EMMessage.Direct.RECEIVE
					&& !task.message.isAcked) {
				// The flag is set before the ack call, so a later tap never acks again, even if
				// this call throws.
				task.message.isAcked = true;
				try {
					EMChatManager.getInstance().ackMessageRead(
							task.message.getFrom(), task.message.getMsgId());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The viewer is started whether or not the read ack succeeded.
			task.activity.startActivity(intent);

		}

	}
}
