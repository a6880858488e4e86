/*
 * Retries the route list when the loading view's reload button is pressed, asking
 * RouteListFragment for its current page and page size again.
 */
package co.norrorel.shipperclient.fragments;

import co.norrorel.shipperclient.views.views.ReloadListener;

class FixedRouteReloadListener implements ReloadListener {
    final RouteListFragment fragment;

    FixedRouteReloadListener(RouteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reload() {
        this.fragment.loadPage(this.fragment.page, this.fragment.pageSize);
    }
}
