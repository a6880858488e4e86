/*
 * Completes a pull-to-refresh order load for OrderDetailActivity. Both outcomes stop the refresh
 * spinner first; success rebinds the order and posts an OrderModifiedEvent on the default
 * EventBus, while failure toasts the server's error message.
 */
package co.norrorel.shipperclient.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.greenrobot.event.EventBus;
import co.norrorel.shipperclient.events.OrderModifiedEvent;
import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.ToastUtil;

class OrderRefreshCallback extends RequestCallbackAdapter {

    final OrderDetailActivity activity;

    OrderRefreshCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(@NonNull Order order, @NonNull Response response) {
        activity.refreshLayout.setRefreshing(false);
        activity.bindOrder(order);
        // Because the event is posted after bindOrder, subscribers hear about the change only once
        // this screen already shows it.
        EventBus.getDefault().post(new OrderModifiedEvent(order));
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        // The request must be parsed into an Order, or this cast throws ClassCastException.
        onSuccess((Order) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {
        activity.refreshLayout.setRefreshing(false);
        ToastUtil.showShortText(response.errorMessage);
    }

}
