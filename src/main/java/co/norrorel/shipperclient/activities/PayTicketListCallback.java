/*
 * Receives the coupon list loaded for the pay screen. On success it closes the progress dialog and
 * passes the list to showTickets. On failure it closes the dialog and shows a toast.
 */
package co.norrorel.shipperclient.activities;

import android.app.ProgressDialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.DialogUtil;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

import java.util.ArrayList;

/**
 * Offers the loaded coupons on the pay screen.
 */
class PayTicketListCallback extends RequestCallbackAdapter<ArrayList> {
    final PayActivity activity;
    final ProgressDialog dialog;

    PayTicketListCallback(PayActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(@NonNull ArrayList tickets, @NonNull Response response) {
        DialogUtil.dismiss(dialog);
        activity.showTickets(tickets);
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {
        DialogUtil.dismiss(dialog);
        // When the server message is empty or missing, a fixed text saying the coupons could not
        // be fetched takes its place, so a failure is never silent.
        if (TextUtil.isEmpty(response.errorMessage)) {
            ToastUtil.showShortText("获取优惠券失败");
        } else {
            ToastUtil.showShortText(response.errorMessage);
        }
    }
}
