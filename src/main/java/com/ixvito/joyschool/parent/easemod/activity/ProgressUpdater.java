/*
 * Runnable posted to the UI thread that sets the file activity's progress bar to the value
 * captured when it was built.
 */
package com.ixvito.joyschool.parent.easemod.activity;

/**
 * Progress update in UI thread
 *
 */
final class ProgressUpdater implements Runnable {
    
    final DownloadCallback downloader;
	
    private final int progress;
    
    ProgressUpdater(DownloadCallback fileDownloader, int progressValue)
    {
        downloader = fileDownloader;
        progress   = progressValue;
    }
    
    @Override
    public final void run()
    {
        downloader.task.activity.progressBar.setProgress(progress);
    }
}
