/*
 * Wires a DriverView to its inflated layout. Six required views are found by id and cast into the
 * target's fields, and the call button and the driver info area each get a click listener built
 * from this binder and the target. A missing id makes findRequiredView fail, naming the field or
 * method in its message.
 */
package co.norrorel.shipperclient.views.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;

public class DriverView$$ViewBinder implements ViewBinder<DriverView> {
  @Override
  public Unbinder bind(Finder finder, final DriverView target, Object source) {
    // The unbinder is created first so the clickable views can be stored on it during binding.
    DriverViewUnbinder viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.driver_portrait_imageview, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.driver_portrait_imageview, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.driver_name_textview, "field 'driverNameTextview'");
    target.driverNameTextview = finder.castView(view, R.id.driver_name_textview, "field 'driverNameTextview'");
    view = finder.findRequiredView(source, R.id.license_number_textview, "field 'licenseNumberTextview'");
    target.licenseNumberTextview = finder.castView(view, R.id.license_number_textview, "field 'licenseNumberTextview'");
    view = finder.findRequiredView(source, R.id.driver_order_number_textview, "field 'driverOrderNumberTextview'");
    target.driverOrderNumberTextview = finder.castView(view, R.id.driver_order_number_textview, "field 'driverOrderNumberTextview'");
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
    target.rating = finder.castView(view, R.id.rating, "field 'rating'");
    // Kept on the returned unbinder, like the info view below, rather than on the target.
    viewBinding.callButton = finder.findRequiredView(source, R.id.call_imagebutton, "method 'onClick'");
    viewBinding.callButton.setOnClickListener(new DriverCallClickListener(this, target));
    viewBinding.driverInfoView = finder.findRequiredView(source, R.id.driver_info_rl, "method 'onClick'");
    viewBinding.driverInfoView.setOnClickListener(new DriverInfoClickListener(this, target));
    return viewBinding;
  }

  /**
   * Overridable hook that supplies the unbinder bind fills and returns.
   */
  protected DriverViewUnbinder createUnbinder(DriverView target) {
    return new DriverViewUnbinder(target);
  }
}
