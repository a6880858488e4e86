/*
 * Wires an OrderPreviewActivity to its inflated layout through ButterKnife's Finder. The typed
 * bind looks up each required view by resource id in source, casts it to the field's declared type
 * and stores it on the activity. Five of those views also get a click listener built from this
 * binder and the activity, and are recorded on the unbinder that bind returns. The untyped bind
 * from the ViewBinder interface only casts the target and delegates. The unbinder comes from
 * createUnbinder, so that step can be swapped.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;

public class OrderPreviewActivity$$ViewBinder implements ViewBinder {
  /**
   * Each lookup goes through findRequiredView, which in ButterKnife fails when the id is absent
   * from source and names the description string in its error. A layout missing any of these ids
   * therefore stops binding at that view, and later fields stay unset. The local view is reused
   * for every lookup, so each listener and unbinder assignment must follow its own lookup before
   * the next one overwrites it.
   */
  public Unbinder bind(Finder finder, final OrderPreviewActivity target, Object source) {
    OrderPreviewActivityUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigationBar'");
    target.navigationBar = finder.castView(view, R.id.navigation_bar, "field 'navigationBar'");
    view = finder.findRequiredView(source, R.id.time_imageview, "field 'activityOrderPreviewTimeImageview'");
    target.activityOrderPreviewTimeImageview = finder.castView(view, R.id.time_imageview, "field 'activityOrderPreviewTimeImageview'");
    view = finder.findRequiredView(source, R.id.time_textview, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.time_textview, "field 'timeTextView'");
    view = finder.findRequiredView(source, R.id.place_ll, "field 'placeLl'");
    target.placeLl = finder.castView(view, R.id.place_ll, "field 'placeLl'");
    view = finder.findRequiredView(source, R.id.vehicle_type_textview, "field 'vehicleTypeTextView'");
    target.vehicleTypeTextView = finder.castView(view, R.id.vehicle_type_textview, "field 'vehicleTypeTextView'");
    view = finder.findRequiredView(source, R.id.km_textview, "field 'kmTextView'");
    target.kmTextView = finder.castView(view, R.id.km_textview, "field 'kmTextView'");
    view = finder.findRequiredView(source, R.id.vehicle_ll, "field 'activityOrderPreviewVehicleLl'");
    target.activityOrderPreviewVehicleLl = finder.castView(view, R.id.vehicle_ll, "field 'activityOrderPreviewVehicleLl'");
    view = finder.findRequiredView(source, R.id.extra_service_tips_text_view, "field 'extraDesc'");
    target.extraDesc = finder.castView(view, R.id.extra_service_tips_text_view, "field 'extraDesc'");
    view = finder.findRequiredView(source, R.id.extra_service_text_view, "field 'extraServiceTextView'");
    target.extraServiceTextView = finder.castView(view, R.id.extra_service_text_view, "field 'extraServiceTextView'");
    view = finder.findRequiredView(source, R.id.extra_service_chovron, "field 'activityOrderPreviewExtraServiceChovron'");
    target.activityOrderPreviewExtraServiceChovron = finder.castView(view, R.id.extra_service_chovron, "field 'activityOrderPreviewExtraServiceChovron'");
    // The description names both the field and the onClick method because this view serves both
    // roles. It is stored on the unbinder before its listener is set, the same order used for
    // cargo detail, cost, confirm and optimize.
    view = finder.findRequiredView(source, R.id.extra_service_ll, "field 'extraServiceLl' and method 'onClick'");
    target.extraServiceLl = finder.castView(view, R.id.extra_service_ll, "field 'extraServiceLl'");
    unbinder.extraServiceView = view;
    view.setOnClickListener(new OrderPreviewExtraServiceClickListener(this, target));
    view = finder.findRequiredView(source, R.id.cargo_desc, "field 'cargoDesc'");
    target.cargoDesc = finder.castView(view, R.id.cargo_desc, "field 'cargoDesc'");
    view = finder.findRequiredView(source, R.id.just_arrow, "field 'justArrow'");
    target.justArrow = finder.castView(view, R.id.just_arrow, "field 'justArrow'");
    view = finder.findRequiredView(source, R.id.cargo_detail_textview, "field 'cargoDetailTextView'");
    target.cargoDetailTextView = finder.castView(view, R.id.cargo_detail_textview, "field 'cargoDetailTextView'");
    view = finder.findRequiredView(source, R.id.cargo_detail_ll, "field 'cargoDetailLl' and method 'onClick'");
    target.cargoDetailLl = finder.castView(view, R.id.cargo_detail_ll, "field 'cargoDetailLl'");
    unbinder.cargoDetailView = view;
    view.setOnClickListener(new OrderPreviewCargoDetailClickListener(this, target));
    view = finder.findRequiredView(source, R.id.cost_textview, "field 'costTextView'");
    target.costTextView = finder.castView(view, R.id.cost_textview, "field 'costTextView'");
    view = finder.findRequiredView(source, R.id.discount_textview, "field 'discountTextView'");
    target.discountTextView = finder.castView(view, R.id.discount_textview, "field 'discountTextView'");
    view = finder.findRequiredView(source, R.id.discount_ll, "field 'discountLl'");
    target.discountLl = finder.castView(view, R.id.discount_ll, "field 'discountLl'");
    view = finder.findRequiredView(source, R.id.cost_ll, "field 'costLl' and method 'onClick'");
    target.costLl = finder.castView(view, R.id.cost_ll, "field 'costLl'");
    unbinder.costView = view;
    view.setOnClickListener(new OrderPreviewCostClickListener(this, target));
    view = finder.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'onClick'");
    target.confirmButton = finder.castView(view, R.id.confirm_button, "field 'confirmButton'");
    unbinder.confirmView = view;
    view.setOnClickListener(new OrderPreviewConfirmClickListener(this, target));
    view = finder.findRequiredView(source, R.id.bottom_ll, "field 'bottomLl'");
    target.bottomLl = finder.castView(view, R.id.bottom_ll, "field 'bottomLl'");
    // viewOptimizer is declared as a plain View, so the found view is assigned directly without a
    // castView step.
    view = finder.findRequiredView(source, R.id.optimize, "field 'viewOptimizer' and method 'onClick'");
    target.viewOptimizer = view;
    unbinder.optimizerView = view;
    view.setOnClickListener(new OrderPreviewOptimizeClickListener(this, target));
    return unbinder;
  }

  /**
   * Entry point required by the ViewBinder interface; the cast throws ClassCastException if target
   * is not an OrderPreviewActivity.
   */
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bind(finder, (OrderPreviewActivity)target, source);
  }

  /**
   * Kept as a separate factory so a subclass can return its own unbinder type; bind calls it
   * first, before any view is looked up.
   */
  protected OrderPreviewActivityUnbinder createUnbinder(OrderPreviewActivity target) {
    return new OrderPreviewActivityUnbinder(target);
  }
}
