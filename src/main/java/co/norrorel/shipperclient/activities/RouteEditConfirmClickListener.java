/*
 * Debounced click handler forwarding the clicked view to RouteEditActivity.onClick; taps repeated
 * within the debounce window are dropped before reaching the activity.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RouteEditConfirmClickListener extends DebouncingOnClickListener {

    final RouteEditActivity$$ViewBinder binder;
    final RouteEditActivity activity;

    RouteEditConfirmClickListener(RouteEditActivity$$ViewBinder binder, RouteEditActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
