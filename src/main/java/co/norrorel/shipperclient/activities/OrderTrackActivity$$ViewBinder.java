/*
 * Butter Knife binder for OrderTrackActivity. It finds the navigation bar, driver view and web
 * view by id in the given source and assigns them to the activity's package-visible fields. It
 * then returns an unbinder built around the same target. findRequiredView fails when an id is
 * absent, and the quoted field name is used in that error message.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.views.views.DriverView;
import co.norrorel.shipperclient.views.views.NavigationBar;

public class OrderTrackActivity$$ViewBinder implements ViewBinder<OrderTrackActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderTrackActivity target, Object source) {
    // The unbinder is created before any lookup and holds the target it will later clear.
    OrderTrackActivityUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigationBar'");
    // castView converts the found View to the field's declared type, here NavigationBar.
    target.navigationBar = finder.castView(view, R.id.navigation_bar, "field 'navigationBar'");
    view = finder.findRequiredView(source, R.id.driverView, "field 'driverView'");
    target.driverView = finder.castView(view, R.id.driverView, "field 'driverView'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    return unbinder;
  }

  /** Creates the unbinder for the target. */
  protected OrderTrackActivityUnbinder createUnbinder(OrderTrackActivity target) {
    return new OrderTrackActivityUnbinder(target);
  }
}
