/*
 * Lists the calls that SelectCityPresenter and CityListCallback make on the city selection screen;
 * SelectCityActivity implements them.
 */
package co.norrorel.shipperclient.views.module.selectcity;

import java.util.ArrayList;

import co.norrorel.shipperclient.views.mvp.ToastView;

public interface SelectCityView extends ToastView {

    void showToast(String msg);

    void showCities(ArrayList cities);

    void showLoading();

    void hideLoading();
}
