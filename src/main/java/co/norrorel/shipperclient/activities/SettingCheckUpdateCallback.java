/*
 * Handles the reply to an update check started from the settings screen. In every outcome it
 * closes the progress dialog first. A found VersionInfo goes to the activity, while a failure
 * shows a short toast saying no update was detected.
 */
package co.norrorel.shipperclient.activities;

import android.app.ProgressDialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.model.VersionInfo;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.DialogUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

class SettingCheckUpdateCallback extends RequestCallbackAdapter {
    final ProgressDialog dialog;
    final SettingActivity activity;

    SettingCheckUpdateCallback(SettingActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onUpdateFound(@NonNull VersionInfo update,
                              @NonNull Response response) {
        DialogUtil.dismiss(dialog);
        // The update is shown only while the activity is active. A reply that arrives after the
        // user has left only closes the dialog.
        if (activity.isActive())
            activity.handleUpdateInfo(update);
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        // The result is cast to VersionInfo; a result of any other type would throw
        // ClassCastException here.
        onUpdateFound((VersionInfo) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable error, @NonNull Response errorResponse) {
        DialogUtil.dismiss(dialog);
        ToastUtil.showShortText("未检测到更新");
    }
}
