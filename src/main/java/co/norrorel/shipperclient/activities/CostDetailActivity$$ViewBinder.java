/*
 * Wires every view field of CostDetailActivity to its layout view and returns an unbinder for that
 * activity. bind creates the unbinder first. It then looks up each view by id in source and casts
 * it to the field's declared type before assigning it. The quoted field name in each call is only
 * the label used in the error message when the view is missing or of the wrong type. The fields
 * filled here are read by CostDetailActivity.onCreate right after its ButterKnife.bind call, so
 * the layout must already be inflated when this runs.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;

public class CostDetailActivity$$ViewBinder implements ViewBinder<CostDetailActivity> {
  @Override
  public Unbinder bind(final Finder finder, final CostDetailActivity target, Object source) {
    // The unbinder is made before any lookup, through the overridable createUnbinder, and is
    // returned unchanged at the end.
    CostDetailUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigationBar'");
    target.navigationBar = finder.castView(view, R.id.navigation_bar, "field 'navigationBar'");
    view = finder.findRequiredView(source, R.id.total_price_tv, "field 'totalCostTextView'");
    target.totalCostTextView = finder.castView(view, R.id.total_price_tv, "field 'totalCostTextView'");
    view = finder.findRequiredView(source, R.id.vehicle_type_tv, "field 'vehicleTypeTextView'");
    target.vehicleTypeTextView = finder.castView(view, R.id.vehicle_type_tv, "field 'vehicleTypeTextView'");
    view = finder.findRequiredView(source, R.id.distance_tv, "field 'totalMilesTextView'");
    target.totalMilesTextView = finder.castView(view, R.id.distance_tv, "field 'totalMilesTextView'");
    view = finder.findRequiredView(source, R.id.start_price_tv, "field 'startPriceTextView'");
    target.startPriceTextView = finder.castView(view, R.id.start_price_tv, "field 'startPriceTextView'");
    view = finder.findRequiredView(source, R.id.km_tv, "field 'milesTextView'");
    target.milesTextView = finder.castView(view, R.id.km_tv, "field 'milesTextView'");
    view = finder.findRequiredView(source, R.id.km_price_tv, "field 'milesPriceTextView'");
    target.milesPriceTextView = finder.castView(view, R.id.km_price_tv, "field 'milesPriceTextView'");
    // The *_rl fields are the row containers whose visibility CostDetailActivity toggles, while
    // the matching *_tv fields receive the text for those rows.
    view = finder.findRequiredView(source, R.id.km_fee_rl, "field 'milesFeeRl'");
    target.milesFeeRl = finder.castView(view, R.id.km_fee_rl, "field 'milesFeeRl'");
    view = finder.findRequiredView(source, R.id.place_count_tv, "field 'multiPlaceCountTextView'");
    target.multiPlaceCountTextView = finder.castView(view, R.id.place_count_tv, "field 'multiPlaceCountTextView'");
    view = finder.findRequiredView(source, R.id.multi_place_price_tv, "field 'multiPlacesPriceTextView'");
    target.multiPlacesPriceTextView = finder.castView(view, R.id.multi_place_price_tv, "field 'multiPlacesPriceTextView'");
    view = finder.findRequiredView(source, R.id.multi_place_rl, "field 'multiPlacesRl'");
    target.multiPlacesRl = finder.castView(view, R.id.multi_place_rl, "field 'multiPlacesRl'");
    view = finder.findRequiredView(source, R.id.waiting_price_time_tv, "field 'waitingTimeTextView'");
    target.waitingTimeTextView = finder.castView(view, R.id.waiting_price_time_tv, "field 'waitingTimeTextView'");
    view = finder.findRequiredView(source, R.id.waiting_price_tv, "field 'waitingPriceTextView'");
    target.waitingPriceTextView = finder.castView(view, R.id.waiting_price_tv, "field 'waitingPriceTextView'");
    view = finder.findRequiredView(source, R.id.waiting_fee_rl, "field 'waitingFeeRl'");
    target.waitingFeeRl = finder.castView(view, R.id.waiting_fee_rl, "field 'waitingFeeRl'");
    view = finder.findRequiredView(source, R.id.long_distance_price_tv, "field 'longDistanceFeeTextView'");
    target.longDistanceFeeTextView = finder.castView(view, R.id.long_distance_price_tv, "field 'longDistanceFeeTextView'");
    view = finder.findRequiredView(source, R.id.long_distance_fee_rl, "field 'longDistanceFeeRl'");
    target.longDistanceFeeRl = finder.castView(view, R.id.long_distance_fee_rl, "field 'longDistanceFeeRl'");
    view = finder.findRequiredView(source, R.id.night_price_tv, "field 'nightPriceTextView'");
    target.nightPriceTextView = finder.castView(view, R.id.night_price_tv, "field 'nightPriceTextView'");
    view = finder.findRequiredView(source, R.id.night_fee_rl, "field 'nightFeeRl'");
    target.nightFeeRl = finder.castView(view, R.id.night_fee_rl, "field 'nightFeeRl'");
    view = finder.findRequiredView(source, R.id.coupon_price_tv, "field 'couponTextView'");
    target.couponTextView = finder.castView(view, R.id.coupon_price_tv, "field 'couponTextView'");
    view = finder.findRequiredView(source, R.id.coupon_price_rl, "field 'couponRl'");
    target.couponRl = finder.castView(view, R.id.coupon_price_rl, "field 'couponRl'");
    // extraVG is declared as ViewGroup, so castView here only requires the extra_fee_rl view to be
    // some ViewGroup rather than a RelativeLayout.
    view = finder.findRequiredView(source, R.id.extra_fee_rl, "field 'extraVG'");
    target.extraVG = finder.castView(view, R.id.extra_fee_rl, "field 'extraVG'");
    view = finder.findRequiredView(source, R.id.extra_fee_tv, "field 'extraFee'");
    target.extraFee = finder.castView(view, R.id.extra_fee_tv, "field 'extraFee'");
    view = finder.findRequiredView(source, R.id.tv_cost_rule, "field 'costRule'");
    target.costRule = finder.castView(view, R.id.tv_cost_rule, "field 'costRule'");
    view = finder.findRequiredView(source, R.id.money_desc, "field 'moneyDesc'");
    target.moneyDesc = finder.castView(view, R.id.money_desc, "field 'moneyDesc'");
    // discountLayout is declared as a plain View, so the found view is assigned without a castView
    // type check.
    view = finder.findRequiredView(source, R.id.discount_fee_rl, "field 'discountLayout'");
    target.discountLayout = view;
    view = finder.findRequiredView(source, R.id.discount_fee_tv, "field 'discountFee'");
    target.discountFee = finder.castView(view, R.id.discount_fee_tv, "field 'discountFee'");
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can supply its own CostDetailUnbinder for the same
   * target; bind calls it once per binding.
   */
  protected CostDetailUnbinder createUnbinder(CostDetailActivity target) {
    return new CostDetailUnbinder(target);
  }
}
