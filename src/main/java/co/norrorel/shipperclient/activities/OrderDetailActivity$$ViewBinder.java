/*
 * Wires OrderDetailActivity's view fields and click handlers to a layout in one pass. bind looks
 * up each required id in source through the Finder, casts the view to the field's type and stores
 * it on the target. For the six clickable ids it also attaches a listener built from this binder
 * and the target, and records that view on the unbinder from createUnbinder. The unbinder is
 * returned to the caller holding those recorded views.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;

public class OrderDetailActivity$$ViewBinder implements ViewBinder<co.norrorel.shipperclient.activities.OrderDetailActivity> {
  /**
   * Each lookup is independent and required, so the first id the layout lacks stops binding; the
   * description string passed with it names the field or method for the resulting error.
   */
  @Override public Unbinder bind(final Finder finder, final co.norrorel.shipperclient.activities.OrderDetailActivity target, Object source) {
    // Created before any lookup so that each click view can be recorded on it as soon as it is
    // found.
    OrderDetailActivityUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView locates the view and castView converts it to the declared field type; the
    // id and description are passed to both so either failure can report which field was involved.
    target.navigationBar = finder.castView(finder.findRequiredView(source, R.id.navigation_bar, "field 'navigationBar'"), R.id.navigation_bar, "field 'navigationBar'");
    target.payLl = finder.castView(finder.findRequiredView(source, R.id.pay_ll, "field 'payLl'"), R.id.pay_ll, "field 'payLl'");
    target.orderTraceStatusCheckBoxOne = finder.castView(finder.findRequiredView(source, R.id.trace_cb_one, "field 'orderTraceStatusCheckBoxOne'"), R.id.trace_cb_one, "field 'orderTraceStatusCheckBoxOne'");
    target.orderTraceStatusCheckBoxTwo = finder.castView(finder.findRequiredView(source, R.id.trace_cb_two, "field 'orderTraceStatusCheckBoxTwo'"), R.id.trace_cb_two, "field 'orderTraceStatusCheckBoxTwo'");
    target.orderTraceStatusCheckBoxThree = finder.castView(finder.findRequiredView(source, R.id.trace_cb_three, "field 'orderTraceStatusCheckBoxThree'"), R.id.trace_cb_three, "field 'orderTraceStatusCheckBoxThree'");
    target.orderTraceStatusCheckBoxFour = finder.castView(finder.findRequiredView(source, R.id.trace_cb_four, "field 'orderTraceStatusCheckBoxFour'"), R.id.trace_cb_four, "field 'orderTraceStatusCheckBoxFour'");
    target.statusTextView = finder.castView(finder.findRequiredView(source, R.id.order_status_tv, "field 'statusTextView'"), R.id.order_status_tv, "field 'statusTextView'");
    target.orderNumberTextView = finder.castView(finder.findRequiredView(source, R.id.order_number_tv, "field 'orderNumberTextView'"), R.id.order_number_tv, "field 'orderNumberTextView'");
    target.priceTextView = finder.castView(finder.findRequiredView(source, R.id.order_price_tv, "field 'priceTextView'"), R.id.order_price_tv, "field 'priceTextView'");
    target.orderTypeTextView = finder.castView(finder.findRequiredView(source, R.id.order_type_tv, "field 'orderTypeTextView'"), R.id.order_type_tv, "field 'orderTypeTextView'");
    target.orderTimeTextView = finder.castView(finder.findRequiredView(source, R.id.order_time_tv, "field 'orderTimeTextView'"), R.id.order_time_tv, "field 'orderTimeTextView'");
    target.placeListLl = finder.castView(finder.findRequiredView(source, R.id.order_trace_ll, "field 'placeListLl'"), R.id.order_trace_ll, "field 'placeListLl'");
    target.orderInfoLl = finder.castView(finder.findRequiredView(source, R.id.order_info_ll, "field 'orderInfoLl'"), R.id.order_info_ll, "field 'orderInfoLl'");
    // share_button backs both a field and a click handler, so one lookup is kept in view and
    // reused for the cast, the unbinder record and the listener.
    view = finder.findRequiredView(source, R.id.share_button, "field 'shareButton' and method 'onButterClick'");
    target.shareButton = finder.castView(view, R.id.share_button, "field 'shareButton'");
    unbinder.shareView = view;
    // Each clickable id gets its own listener class, constructed with this binder and the target
    // activity; the description above names onButterClick as the method these clicks are bound to.
    view.setOnClickListener(new OrderDetailShareClickListener(this, target));
    target.needUpstairs = finder.castView(finder.findRequiredView(source, R.id.tv_upstairs, "field 'needUpstairs'"), R.id.tv_upstairs, "field 'needUpstairs'");
    target.numUpstairs = finder.castView(finder.findRequiredView(source, R.id.tv_num_upstairs, "field 'numUpstairs'"), R.id.tv_num_upstairs, "field 'numUpstairs'");
    target.needCheck = finder.castView(finder.findRequiredView(source, R.id.tv_check, "field 'needCheck'"), R.id.tv_check, "field 'needCheck'");
    target.numCheck = finder.castView(finder.findRequiredView(source, R.id.tv_num_check, "field 'numCheck'"), R.id.tv_num_check, "field 'numCheck'");
    target.needCarry = finder.castView(finder.findRequiredView(source, R.id.tv_carry, "field 'needCarry'"), R.id.tv_carry, "field 'needCarry'");
    target.needReceipt = finder.castView(finder.findRequiredView(source, R.id.tv_receipt, "field 'needReceipt'"), R.id.tv_receipt, "field 'needReceipt'");
    target.followVehicle = finder.castView(finder.findRequiredView(source, R.id.tv_follow_vehicle, "field 'followVehicle'"), R.id.tv_follow_vehicle, "field 'followVehicle'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    // show_all follows the same field-plus-listener pattern as share_button.
    view = finder.findRequiredView(source, R.id.show_all, "field 'showAll' and method 'onButterClick'");
    target.showAll = finder.castView(view, R.id.show_all, "field 'showAll'");
    unbinder.showAllView = view;
    view.setOnClickListener(new OrderDetailShowAllClickListener(this, target));
    target.payText = finder.castView(finder.findRequiredView(source, R.id.tv_pay_text, "field 'payText'"), R.id.tv_pay_text, "field 'payText'");
    target.fixedText = finder.castView(finder.findRequiredView(source, R.id.tv_fixed, "field 'fixedText'"), R.id.tv_fixed, "field 'fixedText'");
    target.driverView = finder.castView(finder.findRequiredView(source, R.id.driverView, "field 'driverView'"), R.id.driverView, "field 'driverView'");
    // The remaining four click ids have no matching field, so only the unbinder record and the
    // listener are set for them.
    view = finder.findRequiredView(source, R.id.ll_order_price, "method 'onButterClick'");
    unbinder.orderPriceView = view;
    view.setOnClickListener(new OrderDetailPriceClickListener(this, target));
    view = finder.findRequiredView(source, R.id.contact_service_button, "method 'onButterClick'");
    unbinder.contactServiceView = view;
    view.setOnClickListener(new OrderDetailContactServiceClickListener(this, target));
    view = finder.findRequiredView(source, R.id.order_trace_detail_button, "method 'onButterClick'");
    unbinder.traceDetailView = view;
    view.setOnClickListener(new OrderDetailTraceClickListener(this, target));
    view = finder.findRequiredView(source, R.id.pay_button, "method 'onButterClick'");
    unbinder.payView = view;
    view.setOnClickListener(new OrderDetailPayClickListener(this, target));
    // The six recorded views match the six ids listed in the activity's @OnClick annotation.
    return unbinder;
  }

  /** Creates the unbinder to be used for binding results on views. */
  protected OrderDetailActivityUnbinder createUnbinder(
      co.norrorel.shipperclient.activities.OrderDetailActivity target) {
    // Protected so a subclass binder can supply its own unbinder for the same target.
    return new OrderDetailActivityUnbinder(target);
  }
}
