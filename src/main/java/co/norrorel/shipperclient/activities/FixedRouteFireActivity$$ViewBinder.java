/*
 * Connects FixedRouteFireActivity to its layout. It finds the route view and the time picker and
 * stores them in the target's fields, then attaches click listeners to the confirm button and to
 * the main content view. Each lookup goes through findRequiredView, so a missing id fails at bind
 * time with the quoted description. The two clickable views are also stored on the unbinder that
 * bind returns.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;

public class FixedRouteFireActivity$$ViewBinder implements ViewBinder<FixedRouteFireActivity> {
  public Unbinder bind(Finder finder, final FixedRouteFireActivity target, Object source) {
    FixedRouteFireUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fixedRoute, "field 'fixedRoute'");
    target.fixedRoute = finder.castView(view, R.id.fixedRoute, "field 'fixedRoute'");
    view = finder.findRequiredView(source, R.id.picker, "field 'timePickView'");
    target.timePickView = finder.castView(view, R.id.picker, "field 'timePickView'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    unbinder.confirmView = view;
    view.setOnClickListener(new FixedRouteConfirmListener(this, target));
    view = finder.findRequiredView(source, R.id.main_content, "method 'finish'");
    unbinder.mainContentView = view;
    view.setOnClickListener(new FixedRouteFinishListener(this, target));
    return unbinder;
  }

  /**
   * The unbinder is created first so the clickable views can be recorded on it as they are bound.
   */
  protected FixedRouteFireUnbinder createUnbinder(FixedRouteFireActivity target) {
    return new FixedRouteFireUnbinder(target);
  }
}
