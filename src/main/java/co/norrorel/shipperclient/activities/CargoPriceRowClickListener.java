/*
 * Debounced Butter Knife click handler: clicks that come too soon after a previous one are
 * dropped, and the rest reach CargoDetailActivity.onClick with the clicked view.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CargoPriceRowClickListener extends DebouncingOnClickListener {

    final CargoDetailActivity$$ViewBinder binder;
    final CargoDetailActivity activity;

    CargoPriceRowClickListener(CargoDetailActivity$$ViewBinder binder, CargoDetailActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
