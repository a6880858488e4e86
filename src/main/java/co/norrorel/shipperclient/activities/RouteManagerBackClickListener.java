/*
 * Debounced click listener that closes the route manager by calling finish on the activity.
 * Neither the clicked view nor the stored binder plays any part.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RouteManagerBackClickListener extends DebouncingOnClickListener {
  final RouteManagerActivity$$ViewBinder binder;

  final RouteManagerActivity activity;

  RouteManagerBackClickListener(RouteManagerActivity$$ViewBinder binder,
      RouteManagerActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.finish();
  }
}
