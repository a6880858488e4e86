/*
 * Receives the order details fetched after an order push and shows the matching order
 * notification. It keeps the push type so the notification text can depend on it.
 */
package co.norrorel.shipperclient.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;

final class OrderNotificationCallback extends RequestCallbackAdapter<Order> {
    final int type;

    OrderNotificationCallback(int type) {
        this.type = type;
    }

    @Override
    public void onSuccess(@NonNull Order order, @NonNull Response response) {
        PushNotifier.showOrderNotification(type, order);
    }

    /**
     * On failure the response's error message is shown as a short toast instead of a notification.
     */
    @Override
    public void onFailure(@Nullable Throwable failure, @NonNull Response parseStatus) {
        ToastUtil.showShortText(parseStatus.errorMessage);
    }
}
