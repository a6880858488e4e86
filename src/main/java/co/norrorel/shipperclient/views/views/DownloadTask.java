/*
 * Downloads the file named by the DownloadView's VersionInfo to its downloadPath on a background
 * thread, then installs it as an APK on success. AsyncTask runs downloadFile off the UI thread and
 * delivers progress to updateProgress and the result to onDownloadFinished on the UI thread.
 * onDownloadFinished notifies the listener before installing.
 */
package co.norrorel.shipperclient.views.views;

import android.os.AsyncTask;

import co.norrorel.shipperclient.utils.ApkInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask extends AsyncTask<Void, Integer, Boolean> {

    final DownloadView outer;

    /**
     * Starts at -1 so the first computed percentage, even 0, is published.
     */
    int lastProgress = -1;

    DownloadTask(DownloadView outer) {
        this.outer = outer;
    }

    protected Boolean downloadFile(Void... unused) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        HttpURLConnection connection = null;
        URL url;
        File downloadFile;
        boolean success = false;

        try {
            url = new URL(outer.data.getUrl());
            connection = (HttpURLConnection) url.openConnection();
            downloadFile = new File(outer.downloadPath);
            // 删除已下载文件
            if (downloadFile.exists()) {
                downloadFile.delete();
            } else if (!downloadFile.getParentFile().exists()) {
                // 创建父目录
                downloadFile.getParentFile().mkdirs();
            }
            inputStream = connection.getInputStream();
            fileOutputStream = new FileOutputStream(new File(outer.downloadPath));
            byte[] buffer = new byte[1024 * 8];
            int readCount;
            // Kept as a double so the ratio below is not cut by integer division; for example,
            // 500,000 of 2,000,000 bytes gives 25.
            double totalReadSize = 0;
            while ((readCount = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, readCount);
                totalReadSize += readCount;
                int currentProgress = (int) (100 * (totalReadSize / outer.data.getSize()));
                // Publishes only when the whole percentage changes, so an 8 KB chunk that does not
                // move the percent sends no update.
                if (currentProgress != lastProgress)
                    publishProgress(currentProgress);

                lastProgress = currentProgress;
            }
            success = true;
        } catch (Exception e) {
            // Any exception, such as a bad URL or an I/O error, makes the result false.
            success = false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                // 关闭失败视为下载失败
                success = false;
            }
        }
        return success;
    }

    protected void onDownloadFinished(Boolean success) {
        if (outer.listener != null)
            outer.listener.onFinished(success);

        if (success) {
            // Installs only after the listener has heard of success, and uses the same path the
            // download wrote to.
            ApkInstaller.installApk(new File(outer.downloadPath));
        }
    }


    /**
     * Runs on the UI thread. Values outside 0 to 100 are dropped and 0 is shown as 1, so the
     * listener and the bar see 1 to 100.
     */
    protected void updateProgress(Integer... progresses) {
        if (progresses == null || progresses.length < 0)
            return;

        int progress = progresses[0];
        if (progress < 0 || progress > 100)
            return;
        if (progress == 0)
            progress = 1;

        if (outer.listener != null)
            outer.listener.onProgress(progress);
        outer.progressBar.setProgress(progress);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return downloadFile(params);
    }

    @Override
    protected void onPostExecute(Boolean o) {
        onDownloadFinished(o);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }
}
