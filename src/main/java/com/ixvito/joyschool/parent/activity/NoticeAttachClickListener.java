/*
 * onClick runs on the UI thread and run runs on a worker thread. They share the activity's
 * downloading flag and filePath. The handler gets message 1 with the percent in arg1, 2 when the
 * download finishes, and 3 when it fails or is cancelled.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

import com.ixvito.joyschool.parent.http.HttpRequests;
import com.ixvito.joyschool.parent.util.FileUtils;
import com.ixvito.joyschool.parent.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Opens a downloaded attachment, or downloads it on a background thread, reporting to the handler;
 * clearing activity.downloading (back key) stops the download and drops the partial file.
 */
final class NoticeAttachClickListener implements View.OnClickListener, Runnable {
	final NoticeDetailActivity activity;
	private final NoticeDetailProgressHandler handler;

	NoticeAttachClickListener(NoticeDetailActivity activity, NoticeDetailProgressHandler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void onClick(View v) {
		// downloadState 1 means the file is already on disk. Otherwise a tap while the downloading
		// flag is set does nothing, so only one download runs at a time.
		if (activity.downloadState == 1) {
			FileUtils.openFile(activity, activity.filePath);
		} else if (!activity.downloading) {
			activity.downloading = true;
			activity.allowTouch = true;
			// Only the last path segment of fileName is kept. For example, "a/b/report.pdf" is
			// saved as DOWNLOAD_DIR plus "report.pdf".
			activity.filePath = StoragePaths.DOWNLOAD_DIR + new File(activity.fileName).getName();
			activity.downloadProgress.setProgress(0);
			activity.downloadProgress.setVisibility(View.VISIBLE);
			new Thread(this).start();
		}
	}

	@Override
	public final void run() {
		File file = new File(activity.filePath);
		InputStream in = null;
		OutputStream out = null;
		try {
			file.getParentFile().mkdirs();
			in = new URL(HttpRequests.resolve(activity.fileUrl)).openStream();
			out = new FileOutputStream(file);
			// The floor of 1 keeps the percent division from dividing by zero. With 2048 of 4096
			// bytes read, the percent is 50.
			long total = Math.max(1, Long.parseLong(activity.fileSize));
			long count = 0;
			byte[] buffer = new byte[4096];
			int n;
			// The flag is checked before every read, so clearing it stops the loop within one
			// 4096-byte buffer.
			while (activity.downloading && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				count += n;
				handler.obtainMessage(1, (int) (count * 100 / total), 0).sendToTarget();
			}
			out.close();
			in.close();
			// A cancelled download falls through, like an exception does, to delete the partial
			// file and send message 3.
			if (activity.downloading) {
				handler.sendEmptyMessage(2);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeQuietly(out);
			FileUtils.closeQuietly(in);
		}
		file.delete();
		handler.sendEmptyMessage(3);
	}
}
