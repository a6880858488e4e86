package co.norrorel.shipperclient.views.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DriverViewFirstClickListener extends DebouncingOnClickListener {
    final DriverView$$ViewBinder binder;
    final DriverView view;

    DriverViewFirstClickListener(DriverView$$ViewBinder binder, DriverView view) {
        this.binder = binder;
        this.view = view;
    }

    @Override
    public void doClick(View v) {
        this.view.onClick(v);
    }
}
