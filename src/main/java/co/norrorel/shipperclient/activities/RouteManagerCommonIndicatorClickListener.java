/*
 * Debounced listener for the common-route indicator button. It hands the clicked view to
 * RouteManagerActivity.onClick, the same method the fixed-indicator listener calls, so that method
 * receives the view it acts on.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RouteManagerCommonIndicatorClickListener extends DebouncingOnClickListener {
  final RouteManagerActivity$$ViewBinder binder;

  final RouteManagerActivity activity;

  RouteManagerCommonIndicatorClickListener(RouteManagerActivity$$ViewBinder binder,
      RouteManagerActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
