/*
 * Connects the finished-order list gestures to loadOrders. Refresh always asks for zero-based page
 * 0, and load-more asks for the fragment's current page; both use its page size.
 */
package co.norrorel.shipperclient.fragments;

import co.norrorel.shipperclient.views.common.RefreshCallback;

class OrderRefreshListener implements RefreshCallback {
    final FinishedOrderListFragment fragment;

    OrderRefreshListener(FinishedOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadOrders(0, fragment.pageSize);
    }

    @Override
    public void onLoadMore() {
        fragment.loadOrders(fragment.page, fragment.pageSize);
    }
}
