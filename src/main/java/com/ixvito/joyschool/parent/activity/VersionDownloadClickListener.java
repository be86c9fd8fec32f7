/*
 * Dialog button handler that closes the dialog and downloads the package at the given URL on a new
 * thread.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

import com.ixvito.joyschool.parent.service.ApkDownloadThread;

final class VersionDownloadClickListener implements DialogInterface.OnClickListener {
    final VersionActivity activity;
    private final String downloadUrl;

    VersionDownloadClickListener(VersionActivity activity, String downloadUrl) {
        this.activity = activity;
        // The URL is captured when the listener is built, so each dialog downloads the link it was
        // given.
        this.downloadUrl = downloadUrl;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ApkDownloadThread downloadThread = new ApkDownloadThread(downloadUrl, activity);
        // A separate Thread keeps the download off the UI thread; ApkDownloadThread is the
        // Runnable it runs.
        new Thread(downloadThread).start();
    }
}
