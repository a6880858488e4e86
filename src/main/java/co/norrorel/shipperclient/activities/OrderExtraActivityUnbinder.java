/*
 * Clears the view fields that OrderExtraActivity's binder set. unbind works only once, because it
 * drops its target reference, so a second call throws IllegalStateException.
 */
package co.norrorel.shipperclient.activities;

import butterknife.Unbinder;

public class OrderExtraActivityUnbinder implements Unbinder {
  private OrderExtraActivity target;

  protected OrderExtraActivityUnbinder(OrderExtraActivity target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbind(target);
    target = null;
  }

  protected void unbind(OrderExtraActivity target) {
    target.webView = null;
    target.webLoading = null;
  }
}
