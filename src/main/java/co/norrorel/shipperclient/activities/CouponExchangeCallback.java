/*
 * Handles the reply to a coupon exchange. Both outcomes close the progress dialog first. Success
 * shows a toast and reloads the coupon list through loadCoupons; failure shows the server's error
 * text.
 */
package co.norrorel.shipperclient.activities;

import android.app.ProgressDialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.DialogUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

class CouponExchangeCallback extends RequestCallbackAdapter<Boolean> {
    final CouponActivity activity;
    final ProgressDialog dialog;

    CouponExchangeCallback(CouponActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(@NonNull Boolean aBoolean, @NonNull Response response) {
        DialogUtil.dismiss(dialog);
        ToastUtil.showShortText("兑换成功");
        activity.loadCoupons();
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {
        DialogUtil.dismiss(dialog);
        // There is no fallback text here, unlike CouponListCallback; the toast shows errorMessage
        // as given.
        ToastUtil.showShortText(response.errorMessage);
    }
}
