/*
 * Handles the server response to a cash-payment request from PayActivity. A true result posts an
 * OrderHasPaidEvent, returns RESULT_OK with a payByCash=true extra and finishes the activity.
 * Failure dismisses the progress dialog and shows the server's message as a toast if one is
 * present.
 */
package co.norrorel.shipperclient.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.events.OrderHasPaidEvent;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.DialogUtil;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;
import de.greenrobot.event.EventBus;

class PayCashCallback extends RequestCallbackAdapter {

    final PayActivity activity;
    final ProgressDialog dialog;

    PayCashCallback(PayActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onCashPaid(@NonNull Boolean result, @NonNull Response response) {
        DialogUtil.dismiss(dialog);
        // A false result only closes the dialog: the screen stays open and no message is shown.
        if (result){
            EventBus.getDefault().post(new OrderHasPaidEvent(activity.order.getId()));
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            // This flag marks the result as a cash payment; the other payment paths in this
            // package set RESULT_OK without it.
            bundle.putBoolean("payByCash", true);
            data.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        onCashPaid((Boolean) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable error, @NonNull Response response) {
        DialogUtil.dismiss(dialog);
        if (!TextUtil.isEmpty(response.errorMessage)) {
            ToastUtil.showShortText(response.errorMessage);
        }
    }
}
