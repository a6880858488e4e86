/*
 * Binds OrderExtraActivity's WebView and loading view from a layout source by id through the
 * Butter Knife finder. A missing view fails with the quoted field description, and the returned
 * unbinder clears both fields.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;

public class OrderExtraActivity$$ViewBinder implements ViewBinder<OrderExtraActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderExtraActivity target, Object source) {
    OrderExtraActivityUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.extra_webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.extra_webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.webLoading, "field 'webLoading'");
    target.webLoading = finder.castView(view, R.id.webLoading, "field 'webLoading'");
    return unbinder;
  }

  /**
   * A subclass can override this to supply a different unbinder.
   */
  protected OrderExtraActivityUnbinder createUnbinder(OrderExtraActivity target) {
    return new OrderExtraActivityUnbinder(target);
  }
}
