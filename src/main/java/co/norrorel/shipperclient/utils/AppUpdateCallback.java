/*
 * Adapts the version-check request's callback to UpdateChecker: success hands the parsed result to
 * onVersionInfo and failure calls onCheckFailed, so the checker's own callbacks fire once the
 * request ends.
 */
package co.norrorel.shipperclient.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.model.VersionInfo;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;

/**
 * Hands the version check's answer to the UpdateChecker that asked.
 */
class AppUpdateCallback extends RequestCallbackAdapter {
    final UpdateChecker checker;

    AppUpdateCallback(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        // The cast expects the request's parser to have produced a VersionInfo; any other type
        // throws ClassCastException here.
        checker.onVersionInfo((VersionInfo) result);
    }

    @Override
    public void onFailure(@Nullable Throwable error, @NonNull Response response) {
        checker.onCheckFailed();
    }
}
