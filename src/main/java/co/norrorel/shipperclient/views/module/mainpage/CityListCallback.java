/*
 * Receives the city list reply for MainPagePresenter, stores the list in the presenter's cityList
 * and, when a current city with a code is already stored, checks whether that city is served.
 */
package co.norrorel.shipperclient.views.module.mainpage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.constant.CityVehicleStore;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

import java.util.ArrayList;

class CityListCallback extends RequestCallbackAdapter {
    final MainPagePresenter presenter;

    CityListCallback(MainPagePresenter host) {
        this.presenter = host;
    }

    @Override
    public void onSuccess(@NonNull Object data, @NonNull Response response) {
        this.onCityListLoaded((ArrayList) data, response);
    }

    @Override
    public void onFailure(@Nullable Throwable throwable, @NonNull Response response) {
        // Failure shows the server's message as a long toast and leaves presenter.cityList
        // untouched.
        ToastUtil.showLongText(response.errorMessage);
    }

    public void onCityListLoaded(@NonNull ArrayList array, @NonNull Response response) {
        presenter.cityList = array;
        // With no stored city code there is nothing to compare yet; handleLocation runs the check
        // later, once a location has set the city and cityList is non-null.
        if (CityVehicleStore.loadCurrentCity() == null || TextUtil.isEmpty(CityVehicleStore.loadCurrentCity().getCityCode())) {
            return;
        }

        presenter.checkCitySupported();
    }
}
