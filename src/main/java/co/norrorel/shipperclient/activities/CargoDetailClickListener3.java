package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CargoDetailClickListener3 extends DebouncingOnClickListener {

    final CargoDetailActivity$$ViewBinder binder;
    final CargoDetailActivity activity;

    CargoDetailClickListener3(CargoDetailActivity$$ViewBinder binder, CargoDetailActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
