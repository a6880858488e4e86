package co.norrorel.shipperclient.activities;

import android.view.View;

import co.norrorel.shipperclient.constant.AppConstants;
import co.norrorel.shipperclient.utils.PhoneUtil;

class OrderTrackCopyListener implements View.OnClickListener {

    final OrderTrackActivity activity;

    OrderTrackCopyListener(OrderTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PhoneUtil.call(AppConstants.servicePhone);
    }
}
