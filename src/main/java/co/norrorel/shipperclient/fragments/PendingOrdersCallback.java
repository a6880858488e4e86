/*
 * Handles the reply to a page request from OrderListFragment. On success it ends the refresh
 * spinner and sets the fragment's page to the requested page plus one. It clears the adapter on
 * page 0 and appends only orders whose status is neither -1 nor 1. On failure it ends the spinner
 * and shows the reload button.
 */
package co.norrorel.shipperclient.fragments;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;

import java.util.ArrayList;

class PendingOrdersCallback extends RequestCallbackAdapter {
    final OrderListFragment fragment;
    final int page;
    final int pageSize;

    PendingOrdersCallback(OrderListFragment fragment, int page, int pageSize) {
        this.fragment = fragment;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public void onSuccess(@NonNull Object data, @NonNull Response response) {
        onOrdersLoaded((ArrayList<Order>) data, response);
    }

    @Override
    public void onFailure(@Nullable Throwable error, @NonNull Response response) {
        fragment.listView.completeRefresh();
        fragment.loadingView.showReloadButton();
    }

    public void onOrdersLoaded(@NonNull ArrayList<Order> orders, @NonNull Response response) {
        fragment.listView.completeRefresh();
        fragment.page = page + 1;
        fragment.loadingView.hide();

        if (page == 0) {
            fragment.adapter.clear();
        }

        ArrayList<Order> filteredOrders = new ArrayList<>();
        for (Order order : orders) {
            if (order.getOrderStatus() != -1 &&
                    order.getOrderStatus() != 1) {
                filteredOrders.add(order);
            }
        }
        fragment.adapter.addItems(filteredOrders);
        fragment.adapter.notifyDataSetChanged();

        // hasMore counts the unfiltered list: with pageSize 10, a reply of 10 orders with 3
        // filtered out still keeps load-more on.
        fragment.hasMore = orders.size() >= pageSize;
        fragment.listView.setCanPullToLoadMore(fragment.hasMore);
    }
}
