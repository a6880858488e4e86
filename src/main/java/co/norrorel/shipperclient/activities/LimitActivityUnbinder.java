/*
 * Releases LimitActivity's bound views and removes the back view's click listener. unbind may run
 * only once.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;

public class LimitActivityUnbinder implements Unbinder {
  private LimitActivity limitActivity;

  View backView;

  protected LimitActivityUnbinder(LimitActivity limitActivity) {
    this.limitActivity = limitActivity;
  }

  protected void clearBindings(LimitActivity limitActivity) {
    limitActivity.textAvailableLimit = null;
    limitActivity.textFrozenLimit = null;
    limitActivity.listLimitDetails = null;
    limitActivity.loadingView = null;
    // backView must have been set at bind time, or this throws NullPointerException.
    backView.setOnClickListener(null);
  }

  @Override
  public final void unbind() {
    // A second unbind call finds the reference already cleared and throws.
    if (limitActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    clearBindings(limitActivity);
    // Dropping the reference marks the bindings as cleared and lets the activity be collected.
    limitActivity = null;
  }
}
