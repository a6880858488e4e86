/*
 * Debounced click listener for the route editor's back button. It passes the clicked view to
 * RouteEditActivity.onClick and keeps the binder without using it.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RouteEditBackClickListener extends DebouncingOnClickListener {
  final RouteEditActivity$$ViewBinder binder;

  final RouteEditActivity activity;

  RouteEditBackClickListener(RouteEditActivity$$ViewBinder binder, RouteEditActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
