/*
 * Implements ButterKnife's Unbinder for DriverActivity. unbind nulls four view fields on the
 * activity and removes the back view's click listener, then drops its target, so a second unbind
 * throws IllegalStateException. The target is dropped only after clearViews returns, so a failed
 * clear leaves it in place.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;

public class DriverActivityUnbinder implements Unbinder {
  View backView;
  private DriverActivity target;

  protected DriverActivityUnbinder(DriverActivity target) {
    this.target = target;
  }

  protected void clearViews(DriverActivity target) {

    target.driverView = null;
    target.flowLayout = null;
    target.workAddress = null;
    target.myScore = null;
    // backView must be set before unbind, or this throws NullPointerException.
    backView.setOnClickListener(null);
  }

  @Override
  public final void unbind() {
    DriverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    clearViews(target);
    this.target = null;
  }
}
