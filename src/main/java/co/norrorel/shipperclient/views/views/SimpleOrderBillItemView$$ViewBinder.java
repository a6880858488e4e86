/*
 * Looks up the four TextViews of a SimpleOrderBillItemView by id in the source, casts them and
 * stores them in the target's fields. It returns a SimpleOrderBillItemViewUnbinder, created before
 * the lookups.
 */
package co.norrorel.shipperclient.views.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;

public class SimpleOrderBillItemView$$ViewBinder implements ViewBinder {
  public Unbinder bind(Finder finder, SimpleOrderBillItemView target, Object source) {
    SimpleOrderBillItemViewUnbinder unbinder = createUnbinder(target);
    // A missing id makes the lookup throw with the quoted field name in the message, so the layout
    // must contain all four ids.
    target.moneyTypeText = finder.castView(finder.findRequiredView(source, R.id.tv_money_type, "field 'moneyTypeText'"), R.id.tv_money_type, "field 'moneyTypeText'");
    target.orderNumber = finder.castView(finder.findRequiredView(source, R.id.tv_order_number, "field 'orderNumber'"), R.id.tv_order_number, "field 'orderNumber'");
    target.orderIncome = finder.castView(finder.findRequiredView(source, R.id.tv_order_income, "field 'orderIncome'"), R.id.tv_order_income, "field 'orderIncome'");
    target.orderTime = finder.castView(finder.findRequiredView(source, R.id.tv_order_time, "field 'orderTime'"), R.id.tv_order_time, "field 'orderTime'");
    return unbinder;
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // Untyped entry point that casts the target, so a target of any other type fails with
    // ClassCastException.
    return bind(finder, (SimpleOrderBillItemView) target, source);
  }

  protected SimpleOrderBillItemViewUnbinder createUnbinder(SimpleOrderBillItemView target) {
    return new SimpleOrderBillItemViewUnbinder(target);
  }
}
