/*
 * Retry handler for the loading view. It calls loadRoutes with the fragment's current page and
 * size again; a failed load leaves page unchanged, so the same page is retried.
 */
package co.norrorel.shipperclient.fragments;

import co.norrorel.shipperclient.views.views.ReloadListener;

class RouteReloadListener implements ReloadListener {
    final RouteFragment fragment;

    RouteReloadListener(RouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reload() {
        fragment.loadRoutes(fragment.page, fragment.pageSize);
    }
}
