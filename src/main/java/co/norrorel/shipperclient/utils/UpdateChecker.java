/*
 * Runs one update check per start call: start asks AppUpdateApi.checkUpdate with an
 * AppUpdateCallback, which then calls onVersionInfo or onCheckFailed. A version whose code is
 * above App.getVersionCode is offered in an AlertDialog unless the UpdateCheckCallback takes it
 * over. The dialog's confirm button, through UpdateConfirmClickListener, calls startUpdate. The
 * callback is optional, and each call on it is skipped when it is null.
 */
package co.norrorel.shipperclient.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import co.norrorel.shipperclient.App;
import co.norrorel.shipperclient.constant.AppConfig;
import co.norrorel.shipperclient.dialog.UpdateDialogBuilder;
import co.norrorel.shipperclient.model.VersionInfo;
import co.norrorel.shipperclient.request.api.AppUpdateApi;
import co.norrorel.shipperclient.services.SimpleDownloadService;

/**
 * Update check: asks the server for the newest version and offers it when it is newer than the
 * installed one. A forced update downloads inside a blocking dialog, any other in the download
 * service.
 */
public class UpdateChecker {
    final Context context;
    final UpdateCheckCallback callback;

    private UpdateChecker(Context context, UpdateCheckCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * A silent check: only a newer version shows up.
     */
    public static UpdateChecker getInstance(Context context) {
        return new UpdateChecker(context, null);
    }

    public static UpdateChecker create(Context context, UpdateCheckCallback callback) {
        return new UpdateChecker(context, callback);
    }

    public void start() {
        if (callback != null) {
            callback.onCheckStart();
        }
        AppUpdateApi.checkUpdate(new AppUpdateCallback(this));
    }

    /**
     * @param versionInfo the newest version, or null when the server knows none
     */
    final void onVersionInfo(VersionInfo versionInfo) {
        // onCheckFinish comes first, before onNewVersion or onLatestVersion.
        if (callback != null) {
            callback.onCheckFinish();
        }
        // Only a strictly greater version code counts as new; an equal code or a null answer takes
        // the latest-version path. Server 12 with installed 12 gives onLatestVersion.
        if (versionInfo != null && versionInfo.getVersionCode() > App.getVersionCode()) {
            // The dialog is shown when there is no callback, or when the callback returns false.
            if (callback == null || !callback.onNewVersion(versionInfo)) {
                showUpdateDialog(versionInfo);
            }
        } else if (callback != null) {
            callback.onLatestVersion();
        }
    }

    final void onCheckFailed() {
        // Without a callback, a failed check makes no sound at all.
        if (callback != null) {
            callback.onCheckFinish();
            callback.onCheckFailed();
        }
    }

    private void showUpdateDialog(VersionInfo versionInfo) {
        // Shows no dialog for an activity that is finishing; other contexts are not checked.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("检查到新版本:" + versionInfo.getVersionName())
                .setPositiveButton("立即更新", new UpdateConfirmClickListener(this, versionInfo));
        String message = "";
        // A forced update gets no cancel button and cannot be dismissed with back, so the dialog
        // is left only through 立即更新.
        if (versionInfo.isForceUpdate()) {
            message += "本次升级将影响到客户端正常使用，请立即下载并更新客户端\n\n";
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("下次再说", null);
        }
        if (!TextUtil.isEmpty(versionInfo.getUpdateInfo())) {
            message += "本次更新内容\n\n";
            message += versionInfo.getUpdateInfo();
        }
        builder.setMessage(message);
        builder.show();
    }

    final void startUpdate(VersionInfo versionInfo) {
        // Nothing happens without a download URL, even after the user has confirmed.
        if (TextUtil.isEmpty(versionInfo.getUrl())) {
            return;
        }
        // Forced updates download in UpdateDialogBuilder's non-cancelable dialog. Others go to
        // SimpleDownloadService, with the URL and AppConfig.appFileName as extras, and show a
        // short toast.
        if (versionInfo.isForceUpdate()) {
            new UpdateDialogBuilder(context)
                    .setData(versionInfo)
                    .setTitle("正在下载更新")
                    .setCancelable(false)
                    .build()
                    .show();
        } else {
            Intent intent = new Intent(context, SimpleDownloadService.class);
            intent.putExtra("url", versionInfo.getUrl());
            intent.putExtra("name", AppConfig.appFileName);
            context.startService(intent);
            ToastUtil.showShortText("开始下载");
        }
    }
}
