package com.ixvito.joyschool.parent.easemod.activity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;

import java.util.Map;

/**
 * Fetches a file message's file from the chat service to its place on the phone.
 */
final class FileDownloadTask implements Runnable {

	final ShowNormalFileActivity activity;
	private final FileMessageBody body;
	private final Map<String, String> headers;

	FileDownloadTask(ShowNormalFileActivity activity, FileMessageBody body, Map<String, String> headers) {
		this.activity = activity;
		this.body = body;
		this.headers = headers;
	}

	@Override
	public final void run() {
		EMChatManager.getInstance().downloadFile(body.getRemoteUrl(), activity.localFile.getPath(), headers,
				new DownloadCallback(this));
	}
}
