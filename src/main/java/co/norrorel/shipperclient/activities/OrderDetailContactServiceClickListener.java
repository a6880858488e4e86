/*
 * Forwards a debounced click to OrderDetailActivity.onButterClick, the single handler every order
 * detail click listener calls, so the activity tells this view apart by the View it receives.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OrderDetailContactServiceClickListener extends DebouncingOnClickListener {

    final OrderDetailActivity$$ViewBinder viewBinder;
    final OrderDetailActivity activity;

    OrderDetailContactServiceClickListener(OrderDetailActivity$$ViewBinder viewBinder, OrderDetailActivity activity) {
        this.viewBinder = viewBinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onButterClick(view);
    }
}
