/*
 * Started service that downloads the file named by the start intent's "url" and "name" extras. It
 * prefers the system DownloadManager and falls back to DownloadTask when building or enqueueing
 * the request throws. A receiver registered in onCreate and unregistered in onDestroy routes
 * completions to onDownloadComplete. After each enqueue, earlier unfinished requests for the same
 * URL are removed so the new request replaces them.
 */
package co.norrorel.shipperclient.services;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import co.norrorel.shipperclient.constant.AppConfig;
import co.norrorel.shipperclient.utils.ApkInstaller;

import java.io.File;

public class SimpleDownloadService extends Service {
	BroadcastReceiver completeReceiver;

	public SimpleDownloadService() {
		// Built here so onCreate registers, and onDestroy unregisters, the same instance.
		completeReceiver = new DownloadCompleteReceiver(this);
	}

	/**
	 * Looks the finished download up by id. It installs the file only when the status is
	 * successful and the local URI is non-empty and ends in ".apk"; failures and other files are
	 * ignored. The cursor is closed whenever the query returned one.
	 */
	final void onDownloadComplete(long downloadId) {
		DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
		Cursor c = dm.query(query);
		if (c != null) {
			if (c.moveToNext()) {
				int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
				int status = c.getInt(columnIndex);
				columnIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
				String path = c.getString(columnIndex);
				if (status == DownloadManager.STATUS_SUCCESSFUL && !TextUtils.isEmpty(path) && path.endsWith(".apk")) {
					Uri filepath = Uri.parse(path);
					ApkInstaller.installApk(filepath);
				}
			}
		}
		if (c != null) {
			c.close();
		}
	}

	/**
	 * Removes every download of this URL that has not succeeded, except currentId. Example: after
	 * enqueueing id 7, a failed id 5 for the same URL is removed, while a successful id 3 is kept.
	 */
	private void removeStaleDownloads(String url, long currentId) {
		DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Query q = new DownloadManager.Query();
		Cursor c = dm.query(q);
		while (c.moveToNext()) {
			int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
			int status = c.getInt(columnIndex);
			columnIndex = c.getColumnIndex(DownloadManager.COLUMN_URI);
			String fileUrl = c.getString(columnIndex);
			columnIndex = c.getColumnIndex(DownloadManager.COLUMN_ID);
			long downloadId = c.getLong(columnIndex);
			if (status != DownloadManager.STATUS_SUCCESSFUL && url.equals(fileUrl) && currentId != downloadId) {
				dm.remove(downloadId);
			}
		}
		c.close();
	}

	private void startDownload(String url, String name) {
		try {
			DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			Uri uri = Uri.parse(url);
			DownloadManager.Request request = new DownloadManager.Request(uri);
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
			request.setAllowedOverRoaming(false);
			String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
					MimeTypeMap.getFileExtensionFromUrl(url));
			request.setMimeType(mimeString);
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setVisibleInDownloadsUi(true);
			// The file goes to the public Downloads folder under the given name, which also titles
			// the notification.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
			request.setTitle(name);
			long currentId = dm.enqueue(request);
			removeStaleDownloads(url, currentId);
		} catch (Exception e) {
			// Fall back to downloading the file ourselves
			File outputFile = new File(getExternalFilesDir("download"), AppConfig.appFileName);
			new DownloadTask(this).execute(url, outputFile.getAbsolutePath());
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		registerReceiver(completeReceiver, intentFilter);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(completeReceiver);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String url = intent.getStringExtra("url");
			String name = intent.getStringExtra("name");
			startDownload(url, name);
		}
		// With START_NOT_STICKY, the system does not recreate the service after its process is
		// killed unless start intents are pending.
		return START_NOT_STICKY;
	}
}
