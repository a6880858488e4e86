/*
 * Undoes the main activity's view bindings: unbind removes the click listeners from nine stored
 * views and nulls the activity's bound view fields. It works only once, because target is cleared
 * after the first call.
 */
package co.norrorel.shipperclient.views.module.mainpage;

import android.view.View;

import butterknife.Unbinder;

public class MainPageUnbinder implements Unbinder {
  private MainPageActivity target;

  /**
   * These are the views whose listeners clearFields removes. Nothing in this class assigns them,
   * so all nine must be set before unbind runs.
   */
  View costView;

  View payTypeView;

  View addPlaceView;

  View confirmView;

  View centerButtonView;

  View menuView;

  View rightItemView;

  View timeView;

  View vehicleTypeView;

  protected MainPageUnbinder(final MainPageActivity target) {
    this.target = target;
  }

  protected void clearFields(MainPageActivity target) {
    target.drawerView = null;
    target.navigationBar = null;
    target.placeContainer = null;
    addPlaceView.setOnClickListener(null);
    target.addPlaceLl = null;
    target.timeTextView = null;
    target.vehicleTypeTextView = null;
    target.paymentTypeTextview = null;
    payTypeView.setOnClickListener(null);
    target.payTypeLl = null;
    target.costTextview = null;
    target.discountTextview = null;
    target.discountLl = null;
    costView.setOnClickListener(null);
    target.costLl = null;
    confirmView.setOnClickListener(null);
    target.confirmButton = null;
    target.profileDrawerLayout = null;
    menuView.setOnClickListener(null);
    centerButtonView.setOnClickListener(null);
    rightItemView.setOnClickListener(null);
    timeView.setOnClickListener(null);
    vehicleTypeView.setOnClickListener(null);
  }

  @Override
  public final void unbind() {
    // A second call finds target null and throws, since the first call cleared it after
    // clearFields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(target);
    target = null;
  }
}
