package co.norrorel.shipperclient.fragments;

import co.norrorel.shipperclient.views.common.RefreshCallback;

class PagedRefreshListener implements RefreshCallback {

    final OrderListFragment fragment;
    
    PagedRefreshListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 0 with a fixed page size of 100.
        fragment.loadOrders(0, 100);
    }
    @Override
    public void onLoadMore() {
        // Load-more continues from the fragment's current page counter.
        fragment.loadOrders(fragment.page, 100);
    }
}
