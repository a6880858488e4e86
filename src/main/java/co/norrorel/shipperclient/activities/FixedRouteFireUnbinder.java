/*
 * Implements ButterKnife's Unbinder for FixedRouteFireActivity. unbind nulls the activity's
 * fixedRoute and timePickView fields and removes the click listeners from the confirm and
 * main-content views. It then clears its target, so any later unbind throws IllegalStateException.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;

public class FixedRouteFireUnbinder implements Unbinder {
  private FixedRouteFireActivity target;

  View confirmView;
  View mainContentView;

  protected FixedRouteFireUnbinder(FixedRouteFireActivity target) {
    this.target = target;
  }

  protected void clearViews(FixedRouteFireActivity target) {

    target.fixedRoute = null;
    target.timePickView = null;

    // confirmView and mainContentView must both be set before unbind, or this throws
    // NullPointerException.
    confirmView.setOnClickListener(null);
    mainContentView.setOnClickListener(null);

  }

  @Override
  public final void unbind() {
    FixedRouteFireActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    clearViews(target);
    // Cleared only after clearViews returns, so if clearViews throws, the target is kept and
    // unbind can be called again.
    this.target = null;
  }
}
