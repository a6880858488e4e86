/*
 * Downloads one URL to a local file over plain HTTP on a background thread. The file is handed to
 * ApkInstaller once the stream has been fully copied and both streams have closed without error.
 * doInBackground expects the URL first and the output path second. The Boolean result reaches
 * onDownloadResult on the UI thread through onPostExecute.
 */
package co.norrorel.shipperclient.services;

import android.os.AsyncTask;

import co.norrorel.shipperclient.utils.ApkInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask extends AsyncTask<String, String, Boolean> {
	final SimpleDownloadService service;

	DownloadTask(SimpleDownloadService service) {
		super();
		this.service = service;
	}

	/**
	 * Does nothing here; a subclass overrides it to act on the result.
	 */
	protected void onDownloadResult(Boolean result) {
	}

	protected Boolean downloadFile(String... params) {
		FileOutputStream fileOutput = null;
		InputStream inputStream = null;
		HttpURLConnection urlConnection = null;

		byte[] buffer;
		int bufferLength = 0;
		boolean success = false;
		String url = params[0];
		String outputFilePath = params[1];
		try {
			URL downloadUrl = new URL(url);
			urlConnection = (HttpURLConnection) downloadUrl.openConnection();
			File outputFile = new File(outputFilePath);
			// An old file at the path is deleted first; otherwise missing parent folders are
			// created so the FileOutputStream below can open.
			if (outputFile.exists()) {
				outputFile.delete();
			} else {
				if (!outputFile.getParentFile().exists()) {
					outputFile.getParentFile().mkdirs();
				}
			}
			inputStream = urlConnection.getInputStream();
			buffer = new byte[8 * 1024];
			fileOutput = new FileOutputStream(new File(outputFilePath));
			while ((bufferLength = inputStream.read(buffer)) != -1) {
				fileOutput.write(buffer, 0, bufferLength);
			}
			success = true;
		} catch (Exception e) {
			success = false;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileOutput != null) {
					fileOutput.close();
				}
			} catch (IOException ignored) {
				// The download only counts as finished when the streams closed cleanly
				success = false;
			}
		}
		if (success) {
			File outputFile = new File(outputFilePath);
			ApkInstaller.installApk(outputFile);
		}
		return success;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return downloadFile(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onDownloadResult(result);
	}

}
