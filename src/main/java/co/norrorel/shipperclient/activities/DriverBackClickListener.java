package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the back image, forwarded to the activity's onClick, which closes it.
 */
class DriverBackClickListener extends DebouncingOnClickListener {
    final DriverActivity$$ViewBinder binder;
    final DriverActivity activity;

    DriverBackClickListener(DriverActivity$$ViewBinder binder, DriverActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // onClick takes no view here, so this listener must be bound only to the back image.
        activity.onClick();

    }
}
