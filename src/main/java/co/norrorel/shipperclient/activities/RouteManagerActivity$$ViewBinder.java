/*
 * Binds RouteManagerActivity's views by id and attaches a click listener to each clickable one.
 * Each clickable view is also stored in the unbinder returned to the caller, so the listeners can
 * be released later.
 */
package co.norrorel.shipperclient.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;

public class RouteManagerActivity$$ViewBinder implements ViewBinder<RouteManagerActivity> {
  @Override public Unbinder bind(Finder finder, final RouteManagerActivity target, Object source) {
    RouteManagerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails the binding with an exception if the layout lacks the id; the
    // description string names the field in that message.
    view = finder.findRequiredView(source, R.id.vp_orders, "field 'pager'");
    target.pager = finder.castView(view, R.id.vp_orders, "field 'pager'");
    view = finder.findRequiredView(source, R.id.view_add, "field 'add' and method 'addRoute'");
    target.add = view;
    unbinder.addButton = view;
    view.setOnClickListener(new RouteManagerAddClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_common_indicator, "field 'btnCommonIndicator' and method 'onClick'");
    target.btnCommonIndicator = finder.castView(view, R.id.btn_common_indicator, "field 'btnCommonIndicator'");
    unbinder.commonIndicatorButton = view;
    view.setOnClickListener(new RouteManagerCommonIndicatorClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_fixed_indicator, "field 'btnFixedIndicator' and method 'onClick'");
    target.btnFixedIndicator = finder.castView(view, R.id.btn_fixed_indicator, "field 'btnFixedIndicator'");
    unbinder.fixedIndicatorButton = view;
    view.setOnClickListener(new RouteManagerFixedIndicatorClickListener(this, target));
    // The back view gets no target field, only a click listener and a slot in the unbinder.
    view = finder.findRequiredView(source, R.id.img_back, "method 'finish'");
    unbinder.backButton = view;
    view.setOnClickListener(new RouteManagerBackClickListener(this, target));
    return unbinder;
  }

  /**
   * A protected factory, so a subclass of this binder can return its own unbinder type.
   */
  protected RouteManagerUnbinder createUnbinder(RouteManagerActivity activity) {
    return new RouteManagerUnbinder(activity);
  }
}
