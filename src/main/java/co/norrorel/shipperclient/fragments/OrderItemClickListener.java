/*
 * Opens a screen for a tapped order in OrderListFragment's list. Orders with driver id 0 are
 * ignored. For the others it builds a bundle with the driver id, the order id and the parcelable
 * order, and the status picks the target: 0 and 1 open WaitAndSelectDriverActivity, while any
 * other status, 4 included, opens OrderDetailActivity.
 */
package co.norrorel.shipperclient.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import co.norrorel.shipperclient.activities.OrderDetailActivity;
import co.norrorel.shipperclient.activities.WaitAndSelectDriverActivity;
import co.norrorel.shipperclient.model.Order;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListFragment fragment;

    OrderItemClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // List positions are one ahead of adapter indexes, so position 1 reads item 0.
        Order order = fragment.adapter.getItems().get(position - 1);
        // Checked before any Intent is built, so an order with driver id 0 starts nothing.
        if (order.getDriverId() == 0) {
            return;
        }

        int status = order.getOrderStatus();
        Bundle bundle = new Bundle();
        bundle.putInt("driverId", order.getDriverId());
        bundle.putInt("orderId", order.getId());
        bundle.putParcelable("order", order);

        if (status == 1) {
            Intent intent = new Intent(fragment.getActivity(),
                    WaitAndSelectDriverActivity.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        } else if (status == 0) {
            Intent intent = new Intent(fragment.getActivity(),
                    WaitAndSelectDriverActivity.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        } else if (status == 4) {
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), OrderDetailActivity.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.getActivity(),
                    OrderDetailActivity.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }
}
