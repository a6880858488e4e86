/*
 * Debounced click handler that delivers the clicked view to PayActivity.onButterClick; clicks
 * arriving within Butter Knife's debounce window after another click are ignored.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PayWechatClickListener extends DebouncingOnClickListener {

    final PayActivity$$ViewBinder binder;
    final PayActivity activity;

    PayWechatClickListener(PayActivity$$ViewBinder binder, PayActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onButterClick(view);
    }
}
