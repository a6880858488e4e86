/*
 * Lists the user's routes with paging and lets a long press edit or delete one. onCreateView
 * requests page 0 through RouteLoadMoreCallback. Refresh replaces the list through
 * RouteRefreshCallback, while load-more and reload append the next page. Deletion runs dialog,
 * confirm listener, deleteRoute, server call, then removeRoute. Editing opens RouteEditActivity
 * with request code 1046, and onActivityResult swaps in the route it returns.
 */
package co.norrorel.shipperclient.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.adapter.RouteAdapter;
import co.norrorel.shipperclient.model.ShipperLine;
import co.norrorel.shipperclient.request.api.FleetMessageApi;
import co.norrorel.shipperclient.views.common.LListView;
import co.norrorel.shipperclient.views.module.mainpage.MainPageActivity;
import co.norrorel.shipperclient.views.views.LoadingView;
import co.norrorel.shipperclient.views.views.RouteView;

public class RouteFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    public static RouteFragment newInstance() {
        return new RouteFragment();
    }


    /**
     * Number of pages loaded so far. Because loadRoutes adds 1, it is also the zero-based index of
     * the next page to fetch.
     */
    int page = 0;
    int pageSize = 20;
    /**
     * True when the last page came back with at least pageSize routes. It matches whether
     * pull-to-load-more is enabled.
     */
    boolean hasMore = false;


    LListView listView;
    RouteAdapter adapter;
    LoadingView loadingView;


    /**
     * Only shows the confirmation. The cancel button has no listener, so nothing is deleted unless
     * the user picks the positive button.
     */
    final void confirmDelete(ShipperLine route) {
        new AlertDialog
                .Builder(getActivity())
                .setTitle("警告")
                .setMessage("确定删除此常用线路吗")
                .setPositiveButton("删除", new RouteDeleteConfirmListener(this, route))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The progress dialog cannot be cancelled and blocks the screen until RouteDeleteCallback
     * dismisses it, on success or on failure.
     */
    final void deleteRoute(ShipperLine route) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading_wait_a_second));
        progressDialog.show();
        FleetMessageApi.removeFleetLine(route.getId(),
                new RouteDeleteCallback(this, progressDialog, route));
    }

    /**
     * Removes only the first adapter item whose id matches; if none matches, the list is
     * untouched.
     */
    final void removeRoute(ShipperLine route) {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (adapter.getItems().get(i).getId() == route.getId()) {
                adapter.removeItem(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Always uses RouteLoadMoreCallback, so the reply is appended and the page advances. Page 0
     * requests API page 1.
     */
    public void loadRoutes(int page, int pageSize) {
        FleetMessageApi.listFleetLines(page + 1, pageSize,
                new RouteLoadMoreCallback(this, pageSize));
    }

    /**
     * A null route is ignored. Otherwise the route is appended and a confirmation toast is shown
     * if the fragment is resumed.
     */
    public void addRoute(ShipperLine route) {
        if (route != null) {
            adapter.addItem(route);
            adapter.notifyDataSetChanged();
            showErrorToast("已添加线路");
        }
    }

    /**
     * Replaces the first item with the same id at the same index. A route that is not in the list
     * is ignored rather than added.
     */
    public void updateRoute(ShipperLine route) {
        if (route != null) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if (adapter.getItems().get(i).getId() == route.getId()) {
                    adapter.removeItem(i);
                    adapter.insertItem(i, route);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Requests API page 1 with a RouteRefreshCallback, which replaces all items instead of
     * appending.
     */
    public void loadFirstPage() {
        FleetMessageApi.listFleetLines(1, pageSize,
                new RouteRefreshCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result for the edit request 1046 that carries a route under the same
        // extra key used to send it.
        if (resultCode == Activity.RESULT_OK && requestCode == 1046) {
            if (data != null) {
                ShipperLine route = data.getParcelableExtra("extra.order.route.Parcelable");
                if (route != null) {
                    updateRoute(route);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_route, container, false);

        listView = (LListView) view.findViewById(R.id.list_route);
        loadingView = (LoadingView) view.findViewById(R.id.view_route_loading);

        adapter = new RouteAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setCanPullToLoadMore(false);
        listView.setCanPullToRefresh(false);
        listView.setOnRefreshListener(new RouteRefreshListener(this));
        loadingView.setReloadListener(new RouteReloadListener(this));
        loadingView.showLoading();

        // A new view has an empty adapter, so its list starts again from the first page.
        page = 0;
        loadRoutes(page, pageSize);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Only a RouteView row supplies a route; taps on other views do nothing.
        if (view instanceof RouteView) {
            Intent intent = new Intent(getActivity(), MainPageActivity.class);
            intent.putExtra("extra.order.route.Parcelable",
                    ((RouteView) view).getData());
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        String[] items = new String[]{"编辑", "删除"};
        if (view instanceof RouteView) {
            // Turns the list position into an adapter index (position 1 is item 0) and ignores
            // out-of-range values such as position 0.
            final int i = position - 1;
            if (i >= 0 && i < adapter.getItems().size()) {
                ShipperLine route = adapter.getItems().get(i);
                new AlertDialog
                        .Builder(getContext())
                        .setTitle("")
                        .setItems(items, new RouteOptionsClickListener(this, route))
                        .create().show();
            }
        }
        // Returns true even when no dialog opened, so the long press is always consumed and no
        // item click follows it.
        return true;
    }
}
