/*
 * Clears the three view fields that binding set on a RouteView.
 */
package co.norrorel.shipperclient.views.views;

import butterknife.Unbinder;

public class RouteViewUnbinder implements Unbinder {
  private RouteView target;

  protected RouteViewUnbinder(RouteView target) {
    this.target = target;
  }

  protected void unbindFields(RouteView target) {
    target.tvRouteName = null;
    target.tvNumConsignees = null;
    target.tvFrom = null;
  }

  @Override
  public final void unbind() {
    // target is nulled after the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbindFields(target);
    target = null;
  }
}
