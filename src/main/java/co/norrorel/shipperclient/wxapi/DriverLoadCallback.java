/*
 * Handles the driver detail request for WXPayEntryActivity. On success it stores the driver on the
 * activity and shows it in the driver view; on failure it toasts the response's error message.
 */
package co.norrorel.shipperclient.wxapi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.model.DriverDetail;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.ToastUtil;

class DriverLoadCallback extends RequestCallbackAdapter {
    final WXPayEntryActivity activity;

    DriverLoadCallback(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    public void onDriverLoaded(@NonNull DriverDetail driver, @NonNull Response response) {
        // Stored before it is displayed, because the activity's call button reads activity.driver
        // for the phone number.
        activity.driver = driver;
        activity.driverView.setDriver(activity.driver);
    }

    @Override
    public void onSuccess(@NonNull Object data, @NonNull Response response) {
        // The request parser must yield a DriverDetail, or this cast throws.
        onDriverLoaded((DriverDetail) data, response);
    }

    @Override
    public void onFailure(@Nullable Throwable t, @NonNull Response response) {
        ToastUtil.showShortText(response.errorMessage);
    }
}
