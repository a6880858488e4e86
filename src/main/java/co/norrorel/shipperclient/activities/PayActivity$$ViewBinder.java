/*
 * Wires PayActivity's layout into its fields and click handlers. bind looks up each required view
 * in source, casts it to the field's type and stores it on the target, then attaches one listener
 * per click target. Each listener is built with this binder and the target, and each clicked view
 * is also kept on the unbinder from createUnbinder, which bind returns.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;

/**
 * Binds PayActivity's views and its five click targets (the three pay-type rows, the coupon row
 * and the pay button), all to onButterClick.
 */
public class PayActivity$$ViewBinder implements ViewBinder<PayActivity> {
  @Override
  public Unbinder bind(final Finder finder, final PayActivity target, Object source) {
    // The unbinder exists before any lookup so each click view can be recorded on it as soon as it
    // is found.
    PayActivityUnbinder unbinder = createUnbinder(target);
    View view;
    // The text passed with each id names the field or method the lookup serves, so a missing or
    // mistyped view is reported by that name.
    target.navigationBar = finder.castView(finder.findRequiredView(source, R.id.navigation_bar, "field 'navigationBar'"), R.id.navigation_bar, "field 'navigationBar'");
    target.payFreeLl = finder.castView(finder.findRequiredView(source, R.id.pay_free_ll, "field 'payFreeLl'"), R.id.pay_free_ll, "field 'payFreeLl'");
    target.costTotalTextview = finder.castView(finder.findRequiredView(source, R.id.cost_total_textview, "field 'costTotalTextview'"), R.id.cost_total_textview, "field 'costTotalTextview'");
    target.costTicketTextview = finder.castView(finder.findRequiredView(source, R.id.cost_ticket_textview, "field 'costTicketTextview'"), R.id.cost_ticket_textview, "field 'costTicketTextview'");
    target.costUserTextview = finder.castView(finder.findRequiredView(source, R.id.cost_user_textview, "field 'costUserTextview'"), R.id.cost_user_textview, "field 'costUserTextview'");
    target.discountDesc = finder.castView(finder.findRequiredView(source, R.id.discount_desc, "field 'discountDesc'"), R.id.discount_desc, "field 'discountDesc'");
    target.wechatPayRadioButton = finder.castView(finder.findRequiredView(source, R.id.wechat_pay_radio_button, "field 'wechatPayRadioButton'"), R.id.wechat_pay_radio_button, "field 'wechatPayRadioButton'");
    target.alipayRadioButton = finder.castView(finder.findRequiredView(source, R.id.alipay_radio_button, "field 'alipayRadioButton'"), R.id.alipay_radio_button, "field 'alipayRadioButton'");
    target.cashRadioButton = finder.castView(finder.findRequiredView(source, R.id.cash_radio_button, "field 'cashRadioButton'"), R.id.cash_radio_button, "field 'cashRadioButton'");
    target.chooseTypeRadioGroup = finder.castView(finder.findRequiredView(source, R.id.choose_type_radio_group, "field 'chooseTypeRadioGroup'"), R.id.choose_type_radio_group, "field 'chooseTypeRadioGroup'");
    target.llCostOrderTotal = finder.castView(finder.findRequiredView(source, R.id.ll_cost_order_total, "field 'llCostOrderTotal'"), R.id.ll_cost_order_total, "field 'llCostOrderTotal'");
    // The pay button is the only view that is both a field and a click target, so this one lookup
    // is reused for the cast, the unbinder record and the listener.
    view = finder.findRequiredView(source, R.id.pay_button, "field 'payButton' and method 'onButterClick'");
    target.payButton = finder.castView(view, R.id.pay_button, "field 'payButton'");
    unbinder.confirmView = view;
    view.setOnClickListener(new PayButtonClickListener(this, target));
    // The three pay-type rows and the coupon row are not fields; only their listeners and unbinder
    // records are kept, with view reused for each.
    view = finder.findRequiredView(source, R.id.ll_wechat_pay, "method 'onButterClick'");
    unbinder.wechatPayView = view;
    view.setOnClickListener(new PayWechatClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_alipay, "method 'onButterClick'");
    unbinder.alipayView = view;
    view.setOnClickListener(new PayAlipayClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_cash_pay, "method 'onButterClick'");
    unbinder.cashPayView = view;
    view.setOnClickListener(new PayCashClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_ticket, "method 'onButterClick'");
    unbinder.ticketView = view;
    view.setOnClickListener(new PayTicketClickListener(this, target));
    return unbinder;
  }

  /**
   * Overridable factory; bind records the click views on whatever unbinder it returns.
   */
  protected PayActivityUnbinder createUnbinder(PayActivity target) {
    return new PayActivityUnbinder(target);
  }
}
