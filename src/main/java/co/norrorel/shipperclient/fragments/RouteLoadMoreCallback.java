/*
 * Appends a page of routes to RouteFragment's list. On success it ends the spinner, increments the
 * fragment's page, hides the loading view, adds the routes and sets load-more from whether the
 * page was full. On failure it ends the spinner and shows the reload button without advancing the
 * page.
 */
package co.norrorel.shipperclient.fragments;

import android.support.annotation.NonNull;

import co.norrorel.shipperclient.model.ShipperLine;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;

import java.util.ArrayList;

class RouteLoadMoreCallback extends RequestCallbackAdapter {
    final RouteFragment fragment;
    final int pageSize;

    RouteLoadMoreCallback(RouteFragment fragment, int pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
    }

    @Override
    public void onSuccess(@NonNull Object data, @NonNull Response response) {
        onRoutesLoadedMore((ArrayList<ShipperLine>) data, response);
    }

    @Override
    public void onFailure(Throwable error, @NonNull Response response) {
        fragment.listView.completeRefresh();
        fragment.loadingView.showReloadButton();
    }

    public void onRoutesLoadedMore(@NonNull ArrayList<ShipperLine> routes,
                                   @NonNull Response response) {
        fragment.listView.completeRefresh();
        fragment.page += 1;
        fragment.loadingView.hide();
        fragment.adapter.addItems(routes);
        fragment.adapter.notifyDataSetChanged();
        // With pageSize 20, a reply of 20 routes keeps load-more on and a reply of 19 turns it
        // off.
        fragment.hasMore = routes.size() >= pageSize;
        fragment.listView.setCanPullToLoadMore(fragment.hasMore);
    }
}
