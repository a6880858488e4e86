/*
 * A debounced click handler: repeat clicks in quick succession are dropped, and each accepted
 * click passes its view on to DriverView.onClick.
 */
package co.norrorel.shipperclient.views.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DriverInfoClickListener extends DebouncingOnClickListener {
    final DriverView$$ViewBinder binder;
    final DriverView view;

    DriverInfoClickListener(DriverView$$ViewBinder binder, DriverView view) {
        this.binder = binder;
        this.view = view;
    }

    @Override
    public void doClick(View v) {
        this.view.onClick(v);
    }
}
