package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced confirm-button handler that calls the activity's onClick, which submits the order.
 */
class FixedRouteConfirmListener extends DebouncingOnClickListener {
    final FixedRouteFireActivity$$ViewBinder binder;
    final FixedRouteFireActivity activity;

    FixedRouteConfirmListener(FixedRouteFireActivity$$ViewBinder binder, FixedRouteFireActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The view is not passed on, so the activity's onClick can only handle this one button.
        activity.onClick();

    }
}
