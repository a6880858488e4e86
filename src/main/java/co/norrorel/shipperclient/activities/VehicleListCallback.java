/*
 * Receives the current city's vehicle list. A non-empty list is saved to the vehicle store
 * together with an index keyed by the current city's code. An empty list shows a long toast. A
 * failure shows the server's message only when there is one.
 */
package co.norrorel.shipperclient.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.constant.CityVehicleStore;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

import java.util.ArrayList;

/**
 * Stores the current city's vehicles, in the server's order, for the older order form to offer.
 */
class VehicleListCallback extends RequestCallbackAdapter {
    final MainActivity activity;

    VehicleListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        ArrayList vehicles = (ArrayList) result;
        // An empty list stores nothing, so vehicles saved earlier stay in the store.
        if (vehicles.size() > 0) {
            CityVehicleStore.saveVehicles(vehicles);
            CityVehicleStore.saveVehicleIndex(vehicles, CityVehicleStore.loadCurrentCity().getCityCode());
        } else {
            ToastUtil.showLongText("没有取到所在城市车型");
        }
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {
        // With an empty or missing message the failure shows nothing.
        if (!TextUtil.isEmpty(response.errorMessage)) {
            ToastUtil.showShortText(response.errorMessage);
        }
    }
}
