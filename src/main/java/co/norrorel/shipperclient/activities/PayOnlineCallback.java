/*
 * Handles the server's answer to the request that records the chosen online pay type. On success
 * the progress dialog closes and the screen's payOnline passes the payment on. On failure the
 * dialog closes and the server's error message shows as a short toast.
 */
package co.norrorel.shipperclient.activities;

import android.app.ProgressDialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.DialogUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

/**
 * Once the server has taken the WeChat or Alipay pay type, the payment goes to the SDK.
 */
class PayOnlineCallback extends RequestCallbackAdapter {

    final PayActivity activity;
    final ProgressDialog dialog;

    PayOnlineCallback(PayActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        DialogUtil.dismiss(dialog);
        // Reached only once the server has accepted the pay type.
        activity.payOnline();
    }

    @Override
    public void onFailure(@Nullable Throwable error, @NonNull Response response) {
        DialogUtil.dismiss(dialog);
        ToastUtil.showShortText(response.errorMessage);
    }
}
