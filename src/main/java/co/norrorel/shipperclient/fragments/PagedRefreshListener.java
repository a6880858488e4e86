/*
 * Pull handler for OrderListFragment: load-more asks loadOrders for the fragment's current page
 * field, and both pulls use the fragment's pageSize.
 */
package co.norrorel.shipperclient.fragments;

import co.norrorel.shipperclient.views.common.RefreshCallback;

class PagedRefreshListener implements RefreshCallback {

    final OrderListFragment fragment;
    
    PagedRefreshListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 0.
        fragment.loadOrders(0, fragment.pageSize);
    }
    @Override
    public void onLoadMore() {
        fragment.loadOrders(fragment.page, fragment.pageSize);
    }
}
