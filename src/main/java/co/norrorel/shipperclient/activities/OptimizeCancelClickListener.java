/*
 * Passes a debounced click to OptimizeActivity.onClick, the handler also used by the confirm
 * listeners, so onClick must branch on the view it receives.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OptimizeCancelClickListener extends DebouncingOnClickListener {

    final OptimizeActivity$$ViewBinder viewBinder;
    final OptimizeActivity activity;

    OptimizeCancelClickListener(OptimizeActivity$$ViewBinder viewBinder, OptimizeActivity activity) {
        this.viewBinder = viewBinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }

}
