/*
 * Binds LimitActivity's available and frozen limit texts, the details list and the loading view to
 * the target's fields. Each goes through findRequiredView, so a missing id fails at bind time with
 * the quoted field description. The back image gets a LimitBackClickListener built from this
 * binder and the target, and that view is stored on the returned unbinder.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;

public class LimitActivity$$ViewBinder implements ViewBinder<LimitActivity> {
  public Unbinder bind(Finder finder, final LimitActivity target, Object source) {
    LimitActivityUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.text_available_limit, "field 'textAvailableLimit'");
    target.textAvailableLimit = finder.castView(view, R.id.text_available_limit, "field 'textAvailableLimit'");
    view = finder.findRequiredView(source, R.id.text_frozen_limit, "field 'textFrozenLimit'");
    target.textFrozenLimit = finder.castView(view, R.id.text_frozen_limit, "field 'textFrozenLimit'");
    view = finder.findRequiredView(source, R.id.list_limit_details, "field 'listLimitDetails'");
    target.listLimitDetails = finder.castView(view, R.id.list_limit_details, "field 'listLimitDetails'");
    view = finder.findRequiredView(source, R.id.view_loading, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.view_loading, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'finish'");
    unbinder.backView = view;
    view.setOnClickListener(new LimitBackClickListener(this, target));
    return unbinder;
  }

  /**
   * The unbinder is created before any lookup so the back view can be recorded on it while
   * binding.
   */
  protected LimitActivityUnbinder createUnbinder(LimitActivity target) {
    return new LimitActivityUnbinder(target);
  }
}
