/*
 * Releases the views bound by SelectCityActivity$$ViewBinder. unbind nulls the activity's three
 * view fields and then drops its own reference, so a second unbind throws IllegalStateException.
 */
package co.norrorel.shipperclient.views.module.selectcity;

import butterknife.Unbinder;

public class SelectCityActivityUnbinder implements Unbinder {
  private SelectCityActivity activity;

  protected SelectCityActivityUnbinder(SelectCityActivity activity) {
    this.activity = activity;
  }

  protected void releaseViews(SelectCityActivity target) {
    target.navigationBar = null;
    target.currentCityTextView = null;
    target.hotCityListView = null;
  }

  @Override public final void unbind() {
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    releaseViews(activity);
    activity = null;
  }
}
