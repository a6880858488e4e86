/*
 * Handles one page of followed routes for RouteListFragment: a success appends every returned
 * item, advances the page and decides whether more pages may exist, while a failure ends the
 * refresh and shows the reload button.
 */
package co.norrorel.shipperclient.fragments;

import android.support.annotation.NonNull;

import java.util.ArrayList;

import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;

class PageLoadCallback extends RequestCallbackAdapter {
    final RouteListFragment fragment;
    final int pageSize;

    PageLoadCallback(RouteListFragment fragment, int pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
    }

    @Override
    public void onSuccess(@NonNull Object data, @NonNull Response response) {
        onPageLoaded((ArrayList) data, response);
    }

    @Override
    public void onFailure(Throwable error, @NonNull Response response) {
        this.fragment.listView.completeRefresh();
        this.fragment.loadingView.showReloadButton();
    }

    public void onPageLoaded(@NonNull ArrayList array, @NonNull Response response) {
        this.fragment.listView.completeRefresh();
        // The page moves forward from the fragment's current value, one step per successful
        // response.
        this.fragment.page++;
        this.fragment.loadingView.hide();
        this.fragment.adapter.addItems(array);
        this.fragment.adapter.notifyDataSetChanged();
        // A short page ends paging: with pageSize 20, a page of 12 items turns load-more off.
        this.fragment.canLoadMore = array.size() >= this.pageSize;
        this.fragment.listView.setCanPullToLoadMore(this.fragment.canLoadMore);
    }
}
