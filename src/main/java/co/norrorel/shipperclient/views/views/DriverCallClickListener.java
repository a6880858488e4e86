/*
 * Butter Knife's DebouncingOnClickListener filters rapid repeat clicks and then calls doClick,
 * which forwards the clicked view to DriverView.onClick.
 */
package co.norrorel.shipperclient.views.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DriverCallClickListener extends DebouncingOnClickListener {
    final DriverView$$ViewBinder binder;
    final DriverView view;

    DriverCallClickListener(DriverView$$ViewBinder binder, DriverView view) {
        this.binder = binder;
        this.view = view;
    }

    @Override
    public void doClick(View v) {
        this.view.onClick(v);
    }
}
