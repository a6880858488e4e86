/*
 * Callback for the order-submit request from OrderPreviewActivity. Both outcomes re-enable
 * confirmButton and dismiss the progress dialog. Success casts the result to a Double order id,
 * opens WaitAndSelectDriverActivity with that id and the shipper's start PoiItem, and logs an
 * ORDER_FIRED analytics event. Failure shows the server's error message, or a default toast when
 * that message is empty.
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

import com.amap.api.services.core.PoiItem;
import com.umeng.analytics.MobclickAgent;

class OrderPreviewCallback extends RequestCallbackAdapter {

    final OrderPreviewActivity activity;
    final ProgressDialog dialog;

    OrderPreviewCallback(OrderPreviewActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onOrderCreated(@NonNull Double orderId, @NonNull Response response) {
        // Restoring clickability on both paths lets the user submit again after either outcome.
        activity.confirmButton.setClickable(true);
        DialogUtil.dismiss(dialog);

        Intent intent = new Intent(activity, WaitAndSelectDriverActivity.class);
        PoiItem startPoiItem = activity.shipperAddress.getPoiItem();
        Bundle bundle = new Bundle();
        // The Double id is truncated to int for the extra, e.g. 1234.0 becomes 1234.
        bundle.putInt("orderId", orderId.intValue());
        bundle.putParcelable("startPoiItem", startPoiItem);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        MobclickAgent.onEvent(activity, "ORDER_FIRED");
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        onOrderCreated((Double) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable error, @NonNull Response response) {
        activity.confirmButton.setClickable(true);
        DialogUtil.dismiss(dialog);

        if (TextUtil.isEmpty(response.errorMessage)) {
            ToastUtil.showShortText("提交失败");
        }
        else {
            ToastUtil.showShortText(response.errorMessage);
        }
    }
}
