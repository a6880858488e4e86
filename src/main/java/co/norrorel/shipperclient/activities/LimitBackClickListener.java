/*
 * A debounced click on the limit screen's back view finishes LimitActivity.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LimitBackClickListener extends DebouncingOnClickListener {
  final LimitActivity$$ViewBinder binder;
  final LimitActivity activity;

  LimitBackClickListener(LimitActivity$$ViewBinder binder, LimitActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.finish();
  }
}
