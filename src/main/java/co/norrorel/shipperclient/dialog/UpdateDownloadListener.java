/*
 * Shows download progress in the update dialog's title. When the download finishes, it makes the
 * dialog cancelable and attaches the builder's cancel listener.
 */
package co.norrorel.shipperclient.dialog;

import co.norrorel.shipperclient.views.views.DownloadListener;

class UpdateDownloadListener implements DownloadListener {
    final UpdateDialogBuilder dialogBuilder;
    final UpdateDialog dialog;

    UpdateDownloadListener(UpdateDialogBuilder dialogBuilder, UpdateDialog dialog) {
        this.dialogBuilder = dialogBuilder;
        this.dialog = dialog;
    }

    @Override
    public void onProgress(int progress) {
        dialog.setTitle("正在下载更新 " + progress + "%");
    }

    @Override
    public void onFinished(boolean success) {
        dialog.setCancelable(true);
        // The listener is read from the builder at finish time, so one set after build still takes
        // effect.
        dialog.setOnCancelListener(dialogBuilder.cancelListener);
        if (success) {
            dialog.setTitle("下载完成，开始安装");
        } else {
            dialog.setTitle("下载失败");
        }
    }
}
