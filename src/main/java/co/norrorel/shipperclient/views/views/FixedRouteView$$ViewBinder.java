/*
 * Binds FixedRouteView's route name, consignee count, origin and fixed price text views into the
 * target's fields and returns an unbinder. Each id is required, so a layout missing one makes
 * findRequiredView fail with that field named.
 */
package co.norrorel.shipperclient.views.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;

public class FixedRouteView$$ViewBinder implements ViewBinder<FixedRouteView> {
  @Override
  public Unbinder bind(Finder finder, final FixedRouteView target, Object source) {
    // The unbinder is created before the lookups and returned once all four fields are set.
    FixedRouteViewUnbinder viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_route_name, "field 'tvRouteName'");
    target.tvRouteName = finder.castView(view, R.id.tv_route_name, "field 'tvRouteName'");
    view = finder.findRequiredView(source, R.id.tv_num_consignees, "field 'tvNumConsignees'");
    target.tvNumConsignees = finder.castView(view, R.id.tv_num_consignees, "field 'tvNumConsignees'");
    view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
    view = finder.findRequiredView(source, R.id.tv_fixed_price, "field 'tvFixedPrice'");
    target.tvFixedPrice = finder.castView(view, R.id.tv_fixed_price, "field 'tvFixedPrice'");
    return viewBinding;
  }

  /**
   * Overridable hook that supplies the unbinder bind returns.
   */
  protected FixedRouteViewUnbinder createUnbinder(FixedRouteView target) {
    return new FixedRouteViewUnbinder(target);
  }
}
