/*
 * Handles the reply to cancelling an order while waiting for drivers. On success it marks the wait
 * finished, clears the cancelling flag, resets the shared poll counter, stops the poll timer and
 * closes the screen. On failure it clears cancelling and shows either a network or a generic retry
 * toast.
 */
package co.norrorel.shipperclient.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.TimerUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

import java.net.ConnectException;
import java.net.UnknownHostException;

class WaitDriverCancelOrderCallback extends RequestCallbackAdapter {
    final WaitAndSelectDriverActivity activity;

    WaitDriverCancelOrderCallback(WaitAndSelectDriverActivity activity) {
        this.activity = activity;
    }

    public void onCancelOrderSucceeded(@NonNull Boolean succeeded, @NonNull Response response) {
        // The Boolean reply is not read; any successful response ends the wait.
        activity.finishedFlag = true;
        activity.cancelling = false;
        // pollCount is static, so it is reset here; otherwise a later wait screen would start from
        // this count.
        WaitAndSelectDriverActivity.pollCount = 0;
        TimerUtil.cancelTimer(activity.pollTimer);
        activity.finish();
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        onCancelOrderSucceeded((Boolean) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable error, @NonNull Response errorResponse) {
        activity.cancelling = false;

        // Only connection and unknown-host errors count as network failures; a null error or any
        // other exception gets the generic "cancel failed, please retry" toast.
        if (error != null && (error instanceof ConnectException || error instanceof UnknownHostException)) {
            ToastUtil.showShortText("无法连接到网络，请重试");
            // On a network failure destroyedFlag ends up false whatever it was before.
            if (activity.destroyedFlag) {
                activity.destroyedFlag = false;
            }

        } else {
            ToastUtil.showShortText("取消订单失败，请重试");
        }
    }
}
