/*
 * Debounced click handler that routes the clicked view to PayActivity.onButterClick, so repeat
 * taps within the debounce window are dropped.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PayCashClickListener extends DebouncingOnClickListener {

    final PayActivity$$ViewBinder binder;
    final PayActivity activity;

    PayCashClickListener(PayActivity$$ViewBinder binder, PayActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onButterClick(view);
    }
}
