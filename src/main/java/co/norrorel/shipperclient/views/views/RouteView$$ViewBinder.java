/*
 * Finds RouteView's three TextViews in the source by id, casts them and assigns them to the
 * target's fields. It then returns a RouteViewUnbinder, created before the lookups, that can clear
 * them again.
 */
package co.norrorel.shipperclient.views.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;

public class RouteView$$ViewBinder implements ViewBinder {
  public Unbinder bind(Finder finder, RouteView target, Object source) {
    RouteViewUnbinder unbinder = createUnbinder(target);
    // Each lookup throws when the id is absent, with the quoted field name in the message.
    target.tvRouteName = finder.castView(finder.findRequiredView(source, R.id.tv_route_name, "field 'tvRouteName'"), R.id.tv_route_name, "field 'tvRouteName'");
    target.tvNumConsignees = finder.castView(finder.findRequiredView(source, R.id.tv_num_consignees, "field 'tvNumConsignees'"), R.id.tv_num_consignees, "field 'tvNumConsignees'");
    target.tvFrom = finder.castView(finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'"), R.id.tv_from, "field 'tvFrom'");
    return unbinder;
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // Untyped entry point; a target that is not a RouteView fails the cast.
    return bind(finder, (RouteView) target, source);
  }

  protected RouteViewUnbinder createUnbinder(RouteView target) {
    return new RouteViewUnbinder(target);
  }
}
