package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that forwards a click to the activity's onClick.
 */
class DriverClickListener extends DebouncingOnClickListener {
    final DriverActivity$$ViewBinder binder;
    final DriverActivity activity;

    DriverClickListener(DriverActivity$$ViewBinder binder, DriverActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick();

    }
}
