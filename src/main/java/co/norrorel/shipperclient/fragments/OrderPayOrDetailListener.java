/*
 * Routes a tap in FinishedOrderListFragment's list by the order's driver score. A score of exactly
 * 0.0 starts WXPayEntryActivity through the fragment's context, with the driver and order ids as
 * extras. Any other score opens OrderDetailActivity with the same ids in a bundle.
 */
package co.norrorel.shipperclient.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import co.norrorel.shipperclient.activities.OrderDetailActivity;
import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.wxapi.WXPayEntryActivity;

class OrderPayOrDetailListener implements AdapterView.OnItemClickListener {
    final FinishedOrderListFragment fragment;

    OrderPayOrDetailListener(FinishedOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions are one ahead of adapter indexes, so position 1 is item 0.
        Order order = fragment.adapter.getItems().get(position - 1);
        if (order.getDriverScore() == 0.0) {
            Intent intent = new Intent(fragment.getContext(),
                    WXPayEntryActivity.class);
            intent.putExtra("driverId", order.getDriverId());
            intent.putExtra("orderId", order.getId());
            fragment.getContext().startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("driverId", order.getDriverId());
            bundle.putInt("orderId", order.getId());
            Intent intent = new Intent(fragment.getActivity(),
                    OrderDetailActivity.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }
}
