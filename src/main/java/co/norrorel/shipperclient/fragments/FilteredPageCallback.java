/*
 * Handles one page of orders for FinishedOrderListFragment: a success keeps only orders with
 * status 7 and appends them to the adapter, while a failure ends the refresh and shows the reload
 * button.
 */
package co.norrorel.shipperclient.fragments;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;

class FilteredPageCallback extends RequestCallbackAdapter {
    final FinishedOrderListFragment fragment;
    final int page;
    final int pageSize;

    FilteredPageCallback(FinishedOrderListFragment fragment, int page, int pageSize) {
        this.fragment = fragment;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public void onSuccess(@NonNull Object data, @NonNull Response response) {
        onPageLoaded((ArrayList) data, response);
    }

    @Override
    public void onFailure(@Nullable Throwable error, @NonNull Response response) {
        this.fragment.listView.completeRefresh();
        this.fragment.loadingView.showReloadButton();
    }

    public void onPageLoaded(@NonNull ArrayList array, @NonNull Response response) {
        this.fragment.listView.completeRefresh();
        // The next page is set from the page this callback was built for, not by incrementing the
        // fragment's current value.
        this.fragment.page = this.page + 1;
        this.fragment.loadingView.hide();
        // Page 0 replaces the list with the new results; any later page is appended to what is
        // already shown.
        if (this.page == 0) {
            this.fragment.adapter.clear();
        }
        // only orders with status 7 are shown
        ArrayList orders = new ArrayList();
        Iterator it = array.iterator();
        while (it.hasNext()) {
            Order order = (Order) it.next();
            if (order.getOrderStatus() == 7) {
                orders.add(order);
            }
        }
        this.fragment.adapter.addItems(orders);
        this.fragment.adapter.notifyDataSetChanged();
        // hasMore uses the unfiltered count: with pageSize 20, a full page holding only 3 status-7
        // orders still allows loading more.
        this.fragment.hasMore = array.size() >= this.pageSize;
        this.fragment.listView.setCanPullToLoadMore(this.fragment.hasMore);
    }
}
