/*
 * Retries the finished-order list when its reload button is pressed, requesting the fragment's
 * current page again with the same page size.
 */
package co.norrorel.shipperclient.fragments;

import co.norrorel.shipperclient.views.views.ReloadListener;

class PageReloadListener implements ReloadListener {
    final FinishedOrderListFragment fragment;

    PageReloadListener(FinishedOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reload() {
        this.fragment.loadOrders(this.fragment.page, this.fragment.pageSize);
    }
}
