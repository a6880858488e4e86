/*
 * Undoes the view bindings of a RouteEditActivity. It clears the activity's view fields and
 * removes the click listeners from the stored button views, so neither side keeps the other
 * reachable.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;

public class RouteEditUnbinder implements Unbinder {
  private RouteEditActivity target;

  /**
   * The three button views must be set before unbind runs, because unbindViews dereferences each
   * of them.
   */
  View confirmButton;

  View addPlaceButton;

  View backButton;

  protected RouteEditUnbinder(RouteEditActivity target) {
    this.target = target;
  }

  protected void unbindViews(RouteEditActivity target) {
    target.title = null;
    target.etRouteName = null;
    target.placeContainer = null;
    addPlaceButton.setOnClickListener(null);
    target.addPlaceLl = null;
    confirmButton.setOnClickListener(null);
    target.btnConfirm = null;
    backButton.setOnClickListener(null);
  }

  @Override
  public final void unbind() {
    RouteEditActivity target = this.target;
    // A second unbind throws, because target is set to null after the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    unbindViews(target);
    this.target = null;
  }
}
