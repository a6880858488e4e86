/*
 * Debounced click listener for the route manager's add button. Each accepted click calls
 * RouteManagerActivity.addRoute, the clicked view is ignored, and the binder is held but unused.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RouteManagerAddClickListener extends DebouncingOnClickListener {
  final RouteManagerActivity$$ViewBinder binder;

  final RouteManagerActivity activity;

  RouteManagerAddClickListener(RouteManagerActivity$$ViewBinder binder,
      RouteManagerActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.addRoute();
  }
}
