/*
 * Runs on the UI thread after a failed download: it removes the partial local file if one exists,
 * shows the reason in a short toast, then closes the file activity.
 */
package com.ixvito.joyschool.parent.easemod.activity;

import android.widget.Toast;

/**
 * Displays a download error in UI thread
 *
 */
final class DownloadFailureTask implements Runnable {
    
    final DownloadCallback downloader;
	
    private final String reason;
    
    DownloadFailureTask(DownloadCallback fileDownloader, String errorReason)
    {
        downloader = fileDownloader;
        reason     = errorReason;
    }
    
    @Override
    public final void run()
    {
        // The activity is reached through the callback's task.
        if(downloader.task.activity.localFile != null && downloader.task.activity.localFile.exists())
            downloader.task.activity.localFile.delete();
        Toast.makeText(downloader.task.activity, "下载文件失败: " + reason, Toast.LENGTH_SHORT).show();
        downloader.task.activity.finish();
    }
    
}
