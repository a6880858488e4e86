/*
 * Replaces RouteFragment's whole list with the first page of routes and sets page to 1, so the
 * next load-more asks for API page 2. On success it hides the loading view and sets load-more from
 * whether the page was full. On failure it only ends the refresh spinner, leaving the list and
 * loading view as they were.
 */
package co.norrorel.shipperclient.fragments;

import android.support.annotation.NonNull;

import co.norrorel.shipperclient.model.ShipperLine;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;

import java.util.ArrayList;

class RouteRefreshCallback extends RequestCallbackAdapter {
    final RouteFragment fragment;

    RouteRefreshCallback(RouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@NonNull Object data, @NonNull Response response) {
        onRoutesRefreshed((ArrayList<ShipperLine>) data, response);
    }

    @Override
    public void onFailure(Throwable error, @NonNull Response response) {
        fragment.listView.completeRefresh();
    }

    public void onRoutesRefreshed(@NonNull ArrayList<ShipperLine> routes, @NonNull Response response) {
        fragment.listView.completeRefresh();
        fragment.page = 1;
        fragment.loadingView.hide();
        fragment.adapter.replaceItems(routes);
        fragment.adapter.notifyDataSetChanged();
        fragment.hasMore = routes.size() >= fragment.pageSize;
        fragment.listView.setCanPullToLoadMore(fragment.hasMore);
    }
}
