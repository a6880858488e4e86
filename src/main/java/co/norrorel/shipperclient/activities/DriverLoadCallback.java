/*
 * Handles a driver detail request for OrderDetailActivity: on success it stores the driver on the
 * activity and shows it in driverView, and on failure it toasts the server's error message.
 */
package co.norrorel.shipperclient.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.model.DriverDetail;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.ToastUtil;

class DriverLoadCallback extends RequestCallbackAdapter {

    final OrderDetailActivity activity;

    DriverLoadCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(@NonNull DriverDetail driver, @NonNull Response response) {
        activity.driver = driver;
        activity.driverView.setDriver(driver);
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        onSuccess((DriverDetail) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {
        ToastUtil.showShortText(response.errorMessage);
    }

}
