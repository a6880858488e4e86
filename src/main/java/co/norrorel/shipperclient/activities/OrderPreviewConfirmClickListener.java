/*
 * Delivers a debounced click to OrderPreviewActivity.onClick; ButterKnife's debouncing drops
 * repeat taps until it re-enables, so a quick double tap reaches the activity only once.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OrderPreviewConfirmClickListener extends DebouncingOnClickListener {

    final OrderPreviewActivity$$ViewBinder viewBinder;
    final OrderPreviewActivity activity;

    OrderPreviewConfirmClickListener(OrderPreviewActivity$$ViewBinder viewBinder, OrderPreviewActivity activity) {
        this.viewBinder = viewBinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }

}
