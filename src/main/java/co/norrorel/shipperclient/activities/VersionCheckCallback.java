/*
 * Passes the parsed version info straight to the main screen's showUpdateDialog. This callback
 * makes no version comparison of its own.
 */
package co.norrorel.shipperclient.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.model.VersionInfo;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;

/**
 * Offers the newest version on the older main page; a failed check stays silent.
 */
class VersionCheckCallback extends RequestCallbackAdapter {
    final MainActivity activity;

    VersionCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        activity.showUpdateDialog((VersionInfo) result);
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {
    }
}
