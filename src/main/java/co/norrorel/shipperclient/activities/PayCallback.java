/*
 * Handles the server's answer to the request that sets the order's pay type to Alipay. A success
 * closes the progress dialog and starts the Alipay payment through the screen's pay method with
 * its pay button. A failure closes the dialog and shows the server's error message instead.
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
 * Once the server has taken Alipay as the order's way of paying, hands the payment to Alipay.
 */
class PayCallback extends RequestCallbackAdapter {

    final AlipayPaymentActivity activity;
    final ProgressDialog dialog;

    PayCallback(AlipayPaymentActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        DialogUtil.dismiss(dialog);
        // The payment starts only after the server has accepted the pay type, so a failed request
        // never reaches Alipay.
        activity.pay(activity.payButton);
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {
        DialogUtil.dismiss(dialog);
        ToastUtil.showShortText(response.errorMessage);
    }
}
