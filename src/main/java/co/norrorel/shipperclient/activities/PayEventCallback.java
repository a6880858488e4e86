/*
 * Response callback for a payment request from PayActivity. On success it broadcasts the paid
 * order on the EventBus and closes the screen. On failure the screen stays open and the server's
 * error text is shown as a toast.
 */
package co.norrorel.shipperclient.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.events.OrderHasPaidEvent;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.DialogUtil;
import co.norrorel.shipperclient.utils.ToastUtil;
import de.greenrobot.event.EventBus;

class PayEventCallback extends RequestCallbackAdapter {

    final PayActivity activity;
    final ProgressDialog dialog;

    PayEventCallback(PayActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onPaid(@NonNull Boolean result, @NonNull Response response) {
        // The Boolean result is not checked, so a false body still posts the event with
        // activity.order's id, sets RESULT_OK and finishes.
        EventBus.getDefault().post(new OrderHasPaidEvent(activity.order.getId()));
        DialogUtil.dismiss(dialog);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        onPaid((Boolean) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable error, @NonNull Response response) {
        DialogUtil.dismiss(dialog);
        ToastUtil.showShortText(response.errorMessage);
    }
}
