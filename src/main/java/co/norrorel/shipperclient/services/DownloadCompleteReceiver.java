/*
 * Relays each download-complete broadcast to the SimpleDownloadService that created it, passing
 * the download id carried in the intent.
 */
package co.norrorel.shipperclient.services;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadCompleteReceiver extends BroadcastReceiver {
	final SimpleDownloadService service;

	DownloadCompleteReceiver(SimpleDownloadService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing id extra arrives as -1.
		long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		service.onDownloadComplete(downloadId);
	}
}
