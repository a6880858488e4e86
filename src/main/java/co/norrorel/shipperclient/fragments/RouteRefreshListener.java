/*
 * Pull-to-refresh reloads from the first page through loadFirstPage. Load-more calls loadRoutes
 * for the page after the ones already loaded.
 */
package co.norrorel.shipperclient.fragments;

import co.norrorel.shipperclient.views.common.RefreshCallback;

class RouteRefreshListener implements RefreshCallback {
    final RouteFragment fragment;

    RouteRefreshListener(RouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        fragment.loadRoutes(fragment.page, fragment.pageSize);
    }
}
