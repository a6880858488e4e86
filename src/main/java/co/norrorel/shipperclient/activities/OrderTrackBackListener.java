/*
 * Click handler for the order-track screen; every click finishes OrderTrackActivity.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

class OrderTrackBackListener implements View.OnClickListener {

    final OrderTrackActivity activity;

    OrderTrackBackListener(OrderTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
