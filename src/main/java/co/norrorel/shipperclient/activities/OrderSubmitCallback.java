/*
 * Ends the order submission from the main page. Both paths close the progress dialog first;
 * success opens the driver-waiting screen with the new order's id and its start point, and failure
 * shows the server's message, or "提交失败" when it has none.
 */
package co.norrorel.shipperclient.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.DialogUtil;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

/**
 * The older main page's order is placed: waits for drivers on it, as a placed order does.
 */
class OrderSubmitCallback extends RequestCallbackAdapter {

    final MainActivity activity;
    final ProgressDialog dialog;

    OrderSubmitCallback(MainActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onOrderCreated(@NonNull Double orderId, @NonNull Response response) {
        DialogUtil.dismiss(dialog);

        Intent intent = new Intent(activity, WaitAndSelectDriverActivity.class);
        Bundle bundle = new Bundle();
        // The parser yields the id as a Double; intValue drops any fraction, so 1024.0 goes out as
        // 1024.
        bundle.putInt("orderId", orderId.intValue());
        // The start point is read from the activity's orderBundle under "startAddressPoiItem" and
        // passed on under the key "startPoiItem".
        bundle.putParcelable("startPoiItem", activity.orderBundle.getParcelable("startAddressPoiItem"));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        onOrderCreated((Double) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable error, @NonNull Response response) {
        DialogUtil.dismiss(dialog);

        if (TextUtil.isEmpty(response.errorMessage)) {
            ToastUtil.showShortText("提交失败");
        } else {
            ToastUtil.showShortText(response.errorMessage);
        }
    }
}
