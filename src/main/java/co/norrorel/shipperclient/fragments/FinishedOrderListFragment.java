/*
 * Shows a pull-to-refresh list of history orders and keeps the driver ratings in it current.
 * onCreateView builds the list, wires the refresh, item-click and reload listeners, registers with
 * EventBus and requests the first page. onDestroyView unregisters, so the EventBus registration
 * lasts as long as the view does. The page, pageSize and hasMore fields are package-visible, so
 * the listener and callback classes in this package can read them.
 */
package co.norrorel.shipperclient.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.adapter.OrderAdapter;
import co.norrorel.shipperclient.events.EvaluatedEvent;
import co.norrorel.shipperclient.request.api.OrderApi;
import co.norrorel.shipperclient.views.common.LListView;
import co.norrorel.shipperclient.views.views.LoadingView;
import de.greenrobot.event.EventBus;

public class FinishedOrderListFragment extends BaseFragment {

    public static FinishedOrderListFragment newInstance() {
        Bundle bundle = new Bundle();
        FinishedOrderListFragment fragment = new FinishedOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Zero-based page index. loadOrders adds 1 to it before calling the API.
     */
    int page = 0;
    int pageSize = 10;
    boolean hasMore = false;


    LListView listView;
    OrderAdapter adapter;
    LoadingView loadingView;


    /**
     * Sends page + 1 to listHistoryOrders, so page 0 requests page 1. The callback gets the
     * zero-based page and the size so it can handle the reply.
     */
    public void loadOrders(int page, int pageSize) {
        OrderApi.listHistoryOrders(page + 1, pageSize,
                new FilteredPageCallback(this, page, pageSize));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        EventBus.getDefault().register(this);
        listView = (LListView) view.findViewById(R.id.list_orders);
        loadingView = (LoadingView) view.findViewById(R.id.view_order_loading);

        adapter = new OrderAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setCanPullToLoadMore(false);
        listView.setCanPullToRefresh(true);
        listView.setOnRefreshListener(new OrderRefreshListener(this));
        listView.setOnItemClickListener(new OrderPayOrDetailListener(this));
        loadingView.setReloadListener(new PageReloadListener(this));
        loadingView.showLoading();

        // A new view has an empty adapter, so its list starts again from the first page.
        page = 0;
        loadOrders(page, pageSize);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Runs on the main thread for each EvaluatedEvent posted while the view is registered. It
     * finds the first order whose id matches, stores the rating as its driver score and redraws
     * the list. An id that is not in the list changes nothing.
     */
    public void onEventMainThread(EvaluatedEvent event) {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (adapter.getItems().get(i).getId() == event.orderId) {
                adapter.getItems().get(i).setDriverScore(event.rating);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
