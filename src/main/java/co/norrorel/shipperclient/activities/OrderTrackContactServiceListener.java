/*
 * Click handler on the order-track screen that dials the fixed service number from AppConstants
 * through PhoneUtil; neither the clicked view nor the held activity is consulted.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import co.norrorel.shipperclient.constant.AppConstants;
import co.norrorel.shipperclient.utils.PhoneUtil;

class OrderTrackContactServiceListener implements View.OnClickListener {

    final OrderTrackActivity activity;

    OrderTrackContactServiceListener(OrderTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PhoneUtil.call(AppConstants.servicePhone);
    }
}
