/*
 * Forwards each accepted click on the bound view to CargoDetailActivity.onClick. ButterKnife's
 * DebouncingOnClickListener drops repeat clicks that come before it re-enables itself, and the
 * binder is held but unused.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CargoDetailConfirmClickListener extends DebouncingOnClickListener {
  final CargoDetailActivity$$ViewBinder binder;

  final CargoDetailActivity activity;

  CargoDetailConfirmClickListener(CargoDetailActivity$$ViewBinder binder,CargoDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
