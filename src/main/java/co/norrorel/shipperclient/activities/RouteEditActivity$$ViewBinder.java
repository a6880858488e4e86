/*
 * ButterKnife view binding for RouteEditActivity. It finds the required views, casts them into the
 * activity's bound fields, and attaches the three click listeners that lead to the activity's
 * onClick. The views that get clicks are also stored on a RouteEditUnbinder, which bind returns.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;

public class RouteEditActivity$$ViewBinder implements ViewBinder<RouteEditActivity> {
  @Override public Unbinder bind(final Finder finder, final RouteEditActivity target,
      Object source) {
    // Made first so each clickable view can be recorded on it as it is bound.
    RouteEditUnbinder unbinder = createUnbinder(target);

    // findRequiredView fails with the quoted description if the id is missing from the layout.
    target.title = finder.castView(finder.findRequiredView(source, R.id.tv_title,
        "field 'title'"), R.id.tv_title, "field 'title'");
    target.etRouteName = finder.castView(finder.findRequiredView(source, R.id.et_route_name,
        "field 'etRouteName'"), R.id.et_route_name, "field 'etRouteName'");
    target.placeContainer = finder.castView(finder.findRequiredView(source, R.id.ll_place_container, "field 'placeContainer'"), R.id.ll_place_container, "field 'placeContainer'");
    View view;
    view = finder.findRequiredView(source, R.id.tl_add_place, "field 'addPlaceLl' and method 'onClick'");
    target.addPlaceLl = view;
    unbinder.addPlaceButton = view;
    view.setOnClickListener(new RouteEditAddPlaceClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_confirm_extra, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = view;
    unbinder.confirmButton = view;
    view.setOnClickListener(new RouteEditConfirmClickListener(this, target));
    // The back image has no field on the activity, so only the unbinder and a listener keep it.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    unbinder.backButton = view;
    view.setOnClickListener(new RouteEditBackClickListener(this, target));
    return unbinder;
  }
  
  /**
   * Protected, so a subclass binder can supply its own unbinder.
   */
  protected RouteEditUnbinder createUnbinder(final RouteEditActivity target) {
    return new RouteEditUnbinder(target);
  }
}
