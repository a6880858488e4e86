/*
 * Shows waybill orders in a pull-to-refresh list. Each new view requests one page of up to 100
 * orders from OrderApi.listUserWaybillOrders. Helper listener classes that hold this fragment
 * handle refresh, item clicks, reloads and the request result. While the view exists, EventBus
 * events keep the adapter in step: a paid event flags a matching row, and a modified event
 * replaces a matching row in place or drops it.
 */
package co.norrorel.shipperclient.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.adapter.OrderListAdapter;
import co.norrorel.shipperclient.events.OrderHasPaidEvent;
import co.norrorel.shipperclient.events.OrderModifiedEvent;
import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.request.api.OrderApi;
import co.norrorel.shipperclient.views.common.LListView;
import co.norrorel.shipperclient.views.views.LoadingView;

import de.greenrobot.event.EventBus;

public class OrderListFragment extends BaseFragment {


    LListView listView;
    LoadingView loadingView;

    OrderListAdapter adapter;
    /**
     * Zero-based: loadOrders sends page + 1, so page 0 requests page 1 from the API.
     */
    int page = 0;
    final int pageSize = 100;
    boolean hasMore = false;

    public static OrderListFragment newInstance() {
        Bundle args = new Bundle();
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void loadOrders(int page, final int pageSize) {
        // The callback gets the zero-based page and the size, so it can tell which request a
        // result belongs to.
        OrderApi.listUserWaybillOrders(page + 1, pageSize, new PendingOrdersCallback(this, page, pageSize));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so event handlers only run while the
        // list and adapter from this view exist.
        EventBus.getDefault().register(this);

        final View view = inflater.inflate(R.layout.fragment_order_list, container, false);

        listView = (LListView) view.findViewById(R.id.list_orders);
        loadingView = (LoadingView) view.findViewById(R.id.view_order_loading);

        adapter = new OrderListAdapter(getActivity());
        listView.setAdapter(adapter);
        // Only pull-to-refresh is enabled; with pages of 100, more rows are not fetched by pulling
        // up.
        listView.setCanPullToLoadMore(false);
        listView.setCanPullToRefresh(true);
        listView.setOnRefreshListener(new PagedRefreshListener(this));
        //点击事件
        listView.setOnItemClickListener(new OrderItemClickListener(this));

        //reload Listener 事件
        loadingView.setReloadListener(new PendingReloadListener(this));

        //loading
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
     * EventBus calls onEventMainThread methods on the main thread. Only the first row whose id
     * matches is marked paid and redrawn; if no row matches, nothing changes.
     */
    public void onEventMainThread(OrderHasPaidEvent event) {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (adapter.getItems().get(i).getId() == event.orderId) {
                adapter.getItems().get(i).setPayStatus(true);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void onEventMainThread(OrderModifiedEvent event) {
        Order order = event.order;
        // A modified event without an order is ignored.
        if (order == null) {
            return;
        }
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (adapter.getItems().get(i).getId() == event.order.getId()) {
                // The row is always removed, then put back at the same index with the new data. A
                // row is not put back only when the order status is 7 and it is paid. For example,
                // status 7 and unpaid is reinserted, but status 7 and paid leaves the list one row
                // shorter.
                adapter.removeItem(i);
                if (order.getOrderStatus() != 7 || !order.isPayStatus()) {
                    adapter.insertItem(i, event.order);
                }

                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
