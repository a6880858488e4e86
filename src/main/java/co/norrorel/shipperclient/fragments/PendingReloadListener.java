package co.norrorel.shipperclient.fragments;

import co.norrorel.shipperclient.views.views.ReloadListener;

/**
 * Retries loading from the current page, with the fragment's page size.
 */
class PendingReloadListener implements ReloadListener {
    final OrderListFragment fragment;

    PendingReloadListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reload() {
        fragment.loadOrders(fragment.page, fragment.pageSize);
    }
}
