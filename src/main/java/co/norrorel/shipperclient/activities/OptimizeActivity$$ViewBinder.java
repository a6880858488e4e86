/*
 * Connects OptimizeActivity's annotated view fields to a layout. bind looks up each id through the
 * Butter Knife finder, casts the view into the matching field on the target, and wires the three
 * buttons. A missing view makes findRequiredView fail, and the quoted description names the field
 * in the error. The unbinder is created first so that each button view can be recorded on it as it
 * is found.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;

public class OptimizeActivity$$ViewBinder implements ViewBinder<OptimizeActivity> {
  @Override
  public Unbinder bind(Finder finder, final OptimizeActivity target, Object source) {
    OptimizeActivityUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.optimize_main, "field 'mainView'");
    target.mainView = finder.castView(view, R.id.optimize_main, "field 'mainView'");
    view = finder.findRequiredView(source, R.id.ll_place_container, "field 'placeContainer'");
    target.placeContainer = finder.castView(view, R.id.ll_place_container, "field 'placeContainer'");
    view = finder.findRequiredView(source, R.id.tv_optimize_desc, "field 'tvOptimizeDesc'");
    target.tvOptimizeDesc = finder.castView(view, R.id.tv_optimize_desc, "field 'tvOptimizeDesc'");
    // Each button is looked up once and serves as both the field and the click source; the view is
    // stored on the unbinder before its listener is attached.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new OptimizeCancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    unbinder.confirmView = view;
    view.setOnClickListener(new OptimizeConfirmClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_confirm_nothing, "field 'btnConfirmNothing' and method 'onClick'");
    target.btnConfirmNothing = finder.castView(view, R.id.btn_confirm_nothing, "field 'btnConfirmNothing'");
    unbinder.confirmNothingView = view;
    view.setOnClickListener(new OptimizeConfirmNothingClickListener(this, target));
    view = finder.findRequiredView(source, R.id.bottoms, "field 'bottoms'");
    target.bottoms = finder.castView(view, R.id.bottoms, "field 'bottoms'");
    view = finder.findRequiredView(source, R.id.optimize_buttons, "field 'buttons'");
    target.buttons = finder.castView(view, R.id.optimize_buttons, "field 'buttons'");
    return unbinder;
  }

  /**
   * Kept as a separate hook so a subclass can supply its own unbinder.
   */
  protected OptimizeActivityUnbinder createUnbinder(OptimizeActivity target) {
    return new OptimizeActivityUnbinder(target);
  }
}
