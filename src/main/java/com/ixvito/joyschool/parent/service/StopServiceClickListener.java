/*
 * Positive-button handler of the update dialog: it stops TrafficCounterService, dismisses the
 * dialog and starts downloading the package from the URL given at construction.
 */
package com.ixvito.joyschool.parent.service;

import android.content.DialogInterface;
import android.content.Intent;

final class StopServiceClickListener implements DialogInterface.OnClickListener {
	
	final TrafficCounterService service;
	private final String url;

	StopServiceClickListener(final TrafficCounterService service, 
			final String url) {
		this.service = service;
		this.url = url;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
        
        Intent intent = new Intent(service, TrafficCounterService.class);
        service.stopService(intent);
        dialog.dismiss();  
        
        // ApkDownloadThread is itself a Thread but is wrapped in a new Thread, so its run()
        // executes on the wrapper's thread.
        ApkDownloadThread thread = new ApkDownloadThread(url, service.getApplicationContext());
        new Thread(thread).start();
    }
}
