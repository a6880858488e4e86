/*
 * Applies the result of an order change request to OrderDetailActivity. Success rebinds the order
 * and posts an OrderModifiedEvent on the default EventBus; failure shows a fixed failure toast
 * instead of the server's message.
 */
package co.norrorel.shipperclient.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.greenrobot.event.EventBus;
import co.norrorel.shipperclient.events.OrderModifiedEvent;
import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;

class OrderUpdateCallback extends RequestCallbackAdapter {

    final OrderDetailActivity activity;

    OrderUpdateCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(@NonNull Order order, @NonNull Response response) {
        activity.bindOrder(order);
        EventBus.getDefault().post(new OrderModifiedEvent(order));
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        // The request must be parsed into an Order, or this cast throws ClassCastException.
        onSuccess((Order) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {
        activity.toast("修改失败");
    }

}
