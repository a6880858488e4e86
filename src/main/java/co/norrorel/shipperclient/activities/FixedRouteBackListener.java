package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced back-button handler that calls the activity's onClick.
 */
class FixedRouteBackListener extends DebouncingOnClickListener {
    final FixedRouteFireActivity$$ViewBinder binder;
    final FixedRouteFireActivity activity;

    FixedRouteBackListener(FixedRouteFireActivity$$ViewBinder binder, FixedRouteFireActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick();

    }
}
