/*
 * Ends the driver request on the finished-order screen. The generic onSuccess casts the parsed
 * result to DriverDetail and passes it to the typed overload, which closes the progress dialog,
 * stores the driver on the activity and fills the driver's views; failure closes the dialog and
 * toasts the server's message.
 */
package co.norrorel.shipperclient.activities;

import android.app.ProgressDialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.model.DriverDetail;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.DialogUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

/**
 * Keeps the loaded driver on the older order status screen and shows his name, plate, score and
 * order count.
 */
class DriverCallback extends RequestCallbackAdapter {

    final FinishedOrderDetailActivity activity;
    final ProgressDialog dialog;
    final String driverId;

    DriverCallback(FinishedOrderDetailActivity activity, ProgressDialog dialog, String driverId) {
        this.activity = activity;
        this.dialog = dialog;
        this.driverId = driverId;
    }

    public void onSuccess(@NonNull DriverDetail driver, @NonNull Response response) {
        DialogUtil.dismiss(dialog);
        activity.driver = driver;
        activity.driverNameTextView.setText(driver.getName());
        activity.licenseNumberTextView.setText(driver.getLicenseNumber());
        activity.orderStatusRatingBar.setRating((float) driver.getScore());
        // The score is narrowed to float for the rating bar, and the order count gets the 单
        // suffix, so 12 shows as "12单".
        activity.orderNumberTextView.setText(driver.getOrderCount() + "单");
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        onSuccess((DriverDetail) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {
        DialogUtil.dismiss(dialog);
        ToastUtil.showShortText(response.errorMessage);
    }
}
