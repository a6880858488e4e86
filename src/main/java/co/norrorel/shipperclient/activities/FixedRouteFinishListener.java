/*
 * Debounced click listener that closes FixedRouteFireActivity by calling finish directly; repeated
 * taps inside ButterKnife's debounce window cause only one call.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FixedRouteFinishListener extends DebouncingOnClickListener {
    final FixedRouteFireActivity$$ViewBinder binder;
    final FixedRouteFireActivity activity;

    FixedRouteFinishListener(FixedRouteFireActivity$$ViewBinder binder,FixedRouteFireActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.finish();
    }
}
