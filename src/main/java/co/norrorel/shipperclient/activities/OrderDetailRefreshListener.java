package co.norrorel.shipperclient.activities;

import android.support.v4.widget.cc;

/**
 * Reloads the order when the refresh layout signals a pull.
 */
class OrderDetailRefreshListener implements cc {

    final OrderDetailActivity activity;

    OrderDetailRefreshListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.loadOrder();
    }

}
