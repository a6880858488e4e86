/*
 * Reloads the order through OrderDetailActivity.loadOrder each time the SwipeRefreshLayout reports
 * a pull-to-refresh gesture.
 */
package co.norrorel.shipperclient.activities;

import android.support.v4.widget.SwipeRefreshLayout;

class OrderDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final OrderDetailActivity activity;

    OrderDetailRefreshListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadOrder();
    }

}
