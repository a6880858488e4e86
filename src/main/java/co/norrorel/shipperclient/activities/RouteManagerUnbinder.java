/*
 * Undoes the route manager's view bindings. It clears the pager, add and indicator fields on the
 * activity and removes the click listeners from the four stored button views.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;

public class RouteManagerUnbinder implements Unbinder {
  private RouteManagerActivity target;

  /**
   * The four button views are dereferenced in unbindViews, so all of them must be set before
   * unbind is called.
   */
  View addButton;

  View backButton;

  View commonIndicatorButton;

  View fixedIndicatorButton;

  protected RouteManagerUnbinder(RouteManagerActivity target) {
    this.target = target;
  }

  protected void unbindViews(RouteManagerActivity target) {
    target.pager = null;
    addButton.setOnClickListener(null);
    target.add = null;
    commonIndicatorButton.setOnClickListener(null);
    target.btnCommonIndicator = null;
    fixedIndicatorButton.setOnClickListener(null);
    target.btnFixedIndicator = null;
    backButton.setOnClickListener(null);
  }

  @Override
  public final void unbind() {
    RouteManagerActivity target = this.target;
    // Unbinding twice throws, because target is cleared after the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    unbindViews(target);
    this.target = null;
  }
}
