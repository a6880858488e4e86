/*
 * Shows a download progress bar. setData picks the target file under the app's external "download"
 * directory and starts a DownloadTask at once. The task reads data, downloadPath, listener and
 * progressBar from this view.
 */
package co.norrorel.shipperclient.views.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.constant.AppConfig;
import co.norrorel.shipperclient.model.VersionInfo;

import java.io.File;

public class DownloadView extends FrameLayout {

    public VersionInfo data;
    public ProgressBar progressBar;
    DownloadListener listener;

    String downloadPath;

    public DownloadView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.layout_download_dialog, this);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        // A max of 100 matches the percentages that DownloadTask reports.
        progressBar.setMax(100);
    }

    public void setData(@NonNull VersionInfo data) {
        this.data = data;

        File downloadPath = new File(getContext().getExternalFilesDir("download"), AppConfig.appFileName);
        this.downloadPath = downloadPath.getAbsolutePath();

        // The task reads listener as each update arrives, so set it before setData to get every
        // update; each call starts a new task.
        new DownloadTask(DownloadView.this).execute();
    }

    public void setDownloadInterface(DownloadListener listener) {
        this.listener = listener;
    }
}
