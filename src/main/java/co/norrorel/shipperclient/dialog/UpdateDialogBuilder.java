/*
 * Collects a context, version data, title, cancelability and a cancel listener. build then creates
 * the dialog, fills a DownloadView from the data, and connects an UpdateDownloadListener to that
 * view.
 */
package co.norrorel.shipperclient.dialog;

import android.content.Context;
import android.content.DialogInterface;

import co.norrorel.shipperclient.model.VersionInfo;
import co.norrorel.shipperclient.views.views.DownloadView;

/**
 * Builds an {@link UpdateDialog} whose content is a {@link DownloadView}.
 */
public class UpdateDialogBuilder {
    private Context context;
    private VersionInfo data;
    private boolean cancelable;
    private String title;
    /**
     * Package-private so UpdateDownloadListener can read it; build itself never installs it on the
     * dialog.
     */
    DialogInterface.OnCancelListener cancelListener;

    public UpdateDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Setters must run before build, which reads the fields once; each call makes a new dialog and
     * view, and a null data or title is passed on as is.
     */
    public UpdateDialog build() {
        UpdateDialog updateDialog = new UpdateDialog(context);
        DownloadView downloadView = new DownloadView(context);
        downloadView.setData(data);
        updateDialog.setContentView(downloadView);
        updateDialog.setTitle(title);
        updateDialog.setCancelable(cancelable);
        downloadView.setDownloadInterface(new UpdateDownloadListener(this, updateDialog));
        return updateDialog;
    }

    public UpdateDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.cancelListener = onCancelListener;
        return this;
    }

    public UpdateDialogBuilder setData(VersionInfo data) {
        this.data = data;
        return this;
    }

    public UpdateDialogBuilder setTitle(String s) {
        this.title = s;
        return this;
    }

    public UpdateDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }
}
