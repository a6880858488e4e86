/*
 * Turns the result of the city-list request into calls on the select-city view. Both paths first
 * hide the loading dialog that SelectCityPresenter.loadCities shows. Success hands the list, cast
 * to ArrayList of City, to showCities. Failure toasts the server's error message, or a fixed
 * fallback text when that message is empty.
 */
package co.norrorel.shipperclient.views.module.selectcity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.model.City;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.TextUtil;

import java.util.ArrayList;

class CityListCallback extends RequestCallbackAdapter {

    final SelectCityPresenter presenter;

    CityListCallback(SelectCityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        handleCities((ArrayList<City>) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {
        presenter.view.hideLoading();
        if(!TextUtil.isEmpty(response.errorMessage)) {
            presenter.view.showToast(response.errorMessage);
        } else {
            presenter.view.showToast("城市列表获取失败");
        }
    }

    public void handleCities(@NonNull ArrayList<City> cities, @NonNull Response response) {
        presenter.view.hideLoading();
        presenter.view.showCities(cities);
    }

}
