/*
 * Binds SelectCityActivity's three annotated view fields, the navigation bar, current-city text
 * and hot-city list, by looking up each required ID in the source and casting the view to the
 * field's type. The unbinder is created before any lookup and returned at the end, and it later
 * nulls the same three fields.
 */
package co.norrorel.shipperclient.views.module.selectcity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.views.views.NavigationBar;

public class SelectCityActivity$$ViewBinder implements ViewBinder<SelectCityActivity> {
  @Override
  public Unbinder bind(Finder finder, final SelectCityActivity target, Object source) {
    SelectCityActivityUnbinder unbinder = createUnbinder(target);
    // The description string names the field in the exception that ButterKnife's findRequiredView
    // raises when the ID is absent from the layout.
    target.navigationBar = finder.castView(finder.findRequiredView(source, R.id.navigation_bar, "field 'navigationBar'"), R.id.navigation_bar, "field 'navigationBar'");
    target.currentCityTextView = finder.castView(finder.findRequiredView(source, R.id.text_view, "field 'currentCityTextView'"), R.id.text_view, "field 'currentCityTextView'");
    target.hotCityListView = finder.castView(finder.findRequiredView(source, R.id.hot_city_list_view, "field 'hotCityListView'"), R.id.hot_city_list_view, "field 'hotCityListView'");
    return unbinder;
  }

  protected SelectCityActivityUnbinder createUnbinder(SelectCityActivity target) {
    return new SelectCityActivityUnbinder(target);
  }
}
