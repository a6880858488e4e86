/*
 * Reply handler whose every outcome, success with any Boolean or a failure, calls cancelOrder on
 * the waiting activity.
 */
package co.norrorel.shipperclient.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;

class WaitDriverCompleteCallback extends RequestCallbackAdapter {
    final WaitAndSelectDriverActivity activity;

    WaitDriverCompleteCallback(WaitAndSelectDriverActivity activity) {
        this.activity = activity;
    }

    public void onFinished(@NonNull Boolean succeeded, @NonNull Response response) {
        activity.cancelOrder();
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        // The result is cast to Boolean before it is passed on, although onFinished never reads
        // it; a non-Boolean result would throw here.
        onFinished((Boolean) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable error, @NonNull Response errorResponse) {
        activity.cancelOrder();
    }
}
