package com.ixvito.joyschool.parent.easemod.activity;

import com.easemob.EMCallBack;
import com.ixvito.joyschool.parent.util.FileUtils;

/**
 * Told how a file download goes: the progress bar follows it, a failure is shown, and the fetched
 * file is opened in place of the download screen.
 */
final class DownloadCallback implements EMCallBack, Runnable {

	final FileDownloadTask task;

	DownloadCallback(FileDownloadTask task) {
		this.task = task;
	}

	@Override
	public final void onSuccess() {
		task.activity.runOnUiThread(this);
	}

	@Override
	public final void onError(int code, String message) {
		task.activity.runOnUiThread(new DownloadFailureTask(this, message));
	}

	@Override
	public final void onProgress(int progress, String status) {
		task.activity.runOnUiThread(new ProgressUpdater(this, progress));
	}

	@Override
	public final void run() {
		FileUtils.openFile(task.activity, task.activity.localFile.getPath());
		task.activity.finish();
	}
}
