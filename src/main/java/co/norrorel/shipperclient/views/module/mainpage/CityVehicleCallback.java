/*
 * Handles the reply to the main page's vehicle-list request. On success the result is cast to a
 * raw ArrayList. When that list is non-empty, it is stored in CityVehicleStore along with an index
 * keyed by the current city's code, and then the presenter is told to refresh its vehicles. An
 * empty list gives a large toast instead. On failure, a message appears only when the response
 * carries error text; otherwise nothing is shown.
 */
package co.norrorel.shipperclient.views.module.mainpage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.constant.CityVehicleStore;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.TextUtil;

import java.util.ArrayList;

class CityVehicleCallback extends RequestCallbackAdapter {

    final MainPagePresenter presenter;

    CityVehicleCallback(MainPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        handleCityVehicles((ArrayList) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {
        if (!TextUtil.isEmpty(response.errorMessage)) {
            presenter.view.showMessage(response.errorMessage);
        }
    }

    public void handleCityVehicles(@NonNull ArrayList vehicles, @NonNull Response response) {
        if(vehicles.size() > 0) {
            CityVehicleStore.saveVehicles(vehicles);
            // The index is keyed by the code of the city that CityVehicleStore currently holds,
            // which SelectCityActivity saves after a successful location fix.
            CityVehicleStore.saveVehicleIndex(vehicles, CityVehicleStore.loadCurrentCity().getCityCode());
            presenter.refreshVehicles();

        } else {
            presenter.view.toastBig("没有取到所在城市车型");
        }
    }
}
