/*
 * Forwards a debounced click to the cargo detail activity's onClick, passing the clicked view
 * along. Butterknife's debouncing base class drops a click that arrives while an earlier one is
 * still being handled.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CargoDetailBackClickListener extends DebouncingOnClickListener {
  final CargoDetailActivity$$ViewBinder binder;
  final CargoDetailActivity activity;

  CargoDetailBackClickListener(CargoDetailActivity$$ViewBinder binder,
      CargoDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
