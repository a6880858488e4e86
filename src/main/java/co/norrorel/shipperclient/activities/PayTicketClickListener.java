/*
 * Debounced click handler whose only action is passing the clicked view to
 * PayActivity.onButterClick; the binder and activity are fixed at construction.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PayTicketClickListener extends DebouncingOnClickListener {

    final PayActivity$$ViewBinder binder;
    final PayActivity activity;

    PayTicketClickListener(PayActivity$$ViewBinder binder, PayActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onButterClick(view);
    }
}
