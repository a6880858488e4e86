/*
 * Handles the response to a profile update from ProfileActivity. A true result shows a success
 * toast and saves the submitted Customer to ShipperPrefs. A false result or a request failure
 * leaves the stored profile unchanged and shows an error toast. On failure the toast falls back to
 * a default text when the server sent no message.
 */
package co.norrorel.shipperclient.activities;

import android.app.ProgressDialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.model.Customer;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.DialogUtil;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

class ProfileUpdateCallback extends RequestCallbackAdapter {

    final ProfileActivity activity;
    final ProgressDialog dialog;
    final Customer profile;

    ProfileUpdateCallback(ProfileActivity activity, ProgressDialog dialog, Customer profile) {
        this.activity = activity;
        this.dialog = dialog;
        this.profile = profile;
    }

    public void onUpdated(@NonNull Boolean result, @NonNull Response response) {
        DialogUtil.dismiss(dialog);
        if (result) {
            ToastUtil.showShortText("信息更新成功");
            // The local copy is written only after the server reports true, so the saved profile
            // is never updated ahead of the server here.
            ShipperPrefs.saveUserInfoDetail(profile);
        }
        else {
            ToastUtil.showShortText(response.errorMessage);
        }
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        onUpdated((Boolean) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable error, @NonNull Response response) {
        DialogUtil.dismiss(dialog);

        if (TextUtil.isEmpty(response.errorMessage)) {
            ToastUtil.showShortText("个人信息更新失败");
        }
        else {
            ToastUtil.showShortText(response.errorMessage);
        }
    }
}
