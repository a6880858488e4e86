/*
 * Finishes OrderPreviewActivity on any click of the view it is set on, closing the preview and
 * returning to the previous screen.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

class OrderPreviewBackListener implements View.OnClickListener {

    final OrderPreviewActivity activity;

    OrderPreviewBackListener(OrderPreviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
