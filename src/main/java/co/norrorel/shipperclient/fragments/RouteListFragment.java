/*
 * Shows the shipper's followed fixed routes as a paged list that can load more pages but has
 * pull-to-refresh turned off. onCreateView wires the list, its listeners and the loading view,
 * then requests the first page. PageLoadCallback appends each page, advances page and sets
 * canLoadMore, and the reload and load-more listeners call loadPage again with the current page.
 * Tapping a route opens FixedRouteFireActivity for it.
 */
package co.norrorel.shipperclient.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.activities.FixedRouteFireActivity;
import co.norrorel.shipperclient.adapter.FixedRouteAdapter;
import co.norrorel.shipperclient.model.ShipperLine;
import co.norrorel.shipperclient.request.api.FleetMessageApi;
import co.norrorel.shipperclient.views.common.LListView;
import co.norrorel.shipperclient.views.views.LoadingView;

/**
 * 常跑路线列表
 */
public class RouteListFragment extends Fragment {
    FixedRouteAdapter adapter;
    LListView listView;
    LoadingView loadingView;

    /**
     * Count of pages already loaded, starting at 0; PageLoadCallback raises it after each
     * successful response.
     */
    int page = 0;
    int pageSize = 20;
    boolean canLoadMore = false;

    public static RouteListFragment newInstance() {
        return new RouteListFragment();
    }

    final void openRouteDetail(ShipperLine shipperLine) {
        FixedRouteFireActivity.start(getActivity(), shipperLine);
    }

    public RouteListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_route, container, false);

        listView = (LListView) view.findViewById(R.id.list_route);
        loadingView = (LoadingView) view.findViewById(R.id.view_route_loading);
        adapter = new FixedRouteAdapter(getActivity());
        listView.setAdapter(adapter);
        // Load-more starts off and is turned on only once PageLoadCallback receives a full page.
        listView.setCanPullToLoadMore(false);
        listView.setCanPullToRefresh(false);
        listView.setOnRefreshListener(new FixedRouteRefreshListener(this));
        listView.setOnItemClickListener(new RouteItemClickListener(this));
        loadingView.setReloadListener(new FixedRouteReloadListener(this));
        loadingView.showLoading();
        // A new view has an empty adapter, so its list starts again from the first page.
        page = 0;
        loadPage(page, pageSize);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void loadPage(int pageIndex, int size) {
        // The API takes 1-based page numbers, so fragment page 0 is requested as page 1.
        FleetMessageApi.listFleetFollows(pageIndex + 1, size, new PageLoadCallback(this, size));
    }
}
