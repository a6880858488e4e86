/*
 * Connects the route list's pull gestures to RouteListFragment: refresh does nothing, and
 * load-more requests the fragment's current page at its page size.
 */
package co.norrorel.shipperclient.fragments;

import co.norrorel.shipperclient.views.common.RefreshCallback;

class FixedRouteRefreshListener implements RefreshCallback {
    final RouteListFragment fragment;

    FixedRouteRefreshListener(RouteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        this.fragment.loadPage(this.fragment.page, this.fragment.pageSize);
    }
}
