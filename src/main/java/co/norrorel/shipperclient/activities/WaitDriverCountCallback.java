/*
 * Shows a count from the server in the waiting screen's number view. Failures are ignored, which
 * leaves the previous text in place.
 */
package co.norrorel.shipperclient.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;

class WaitDriverCountCallback extends RequestCallbackAdapter {
    final WaitAndSelectDriverActivity activity;

    WaitDriverCountCallback(WaitAndSelectDriverActivity activity) {
        this.activity = activity;
    }

    public void onCountReceived(@NonNull Double count, @NonNull Response response) {
        // intValue truncates toward zero, so 3.9 is shown as 3.
        activity.numberTextView.setText(count.intValue() + "");
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        onCountReceived((Double) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable error, @NonNull Response errorResponse) {

    }
}
