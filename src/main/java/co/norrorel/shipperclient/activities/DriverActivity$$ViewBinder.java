/*
 * Binds DriverActivity's four view fields by id and attaches its back-button click handler. Each
 * field view is looked up as required and cast to the field's type. The img_back view instead gets
 * a DriverBackClickListener built from this binder and the target, and is also stored on the
 * unbinder as backView. The unbinder comes from the overridable createUnbinder.
 */
package co.norrorel.shipperclient.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;

public class DriverActivity$$ViewBinder implements ViewBinder<DriverActivity> {
  @Override
  public Unbinder bind(Finder finder, final DriverActivity target, Object source) {
    DriverActivityUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.driverView, "field 'driverView'");
    target.driverView = finder.castView(view, R.id.driverView, "field 'driverView'");
    view = finder.findRequiredView(source, R.id.flow_comments, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flow_comments, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.work_address, "field 'workAddress'");
    target.workAddress = finder.castView(view, R.id.work_address, "field 'workAddress'");
    view = finder.findRequiredView(source, R.id.my_score, "field 'myScore'");
    target.myScore = finder.castView(view, R.id.my_score, "field 'myScore'");
    // The description names the onClick method rather than a field, since this view is only used
    // for its listener.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(
      new DriverBackClickListener(this, target)
      );
    return unbinder;
  }

  protected DriverActivityUnbinder createUnbinder(final DriverActivity target) {
    return new DriverActivityUnbinder(target);
  }
}
