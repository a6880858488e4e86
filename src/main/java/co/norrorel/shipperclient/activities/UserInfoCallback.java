/*
 * Handles the reloaded user profile. On success, showUserInfo saves the phone and the whole login
 * result to the preferences, then fills the screen's name, phone, order count and coupon count
 * views. On failure it shows the server's message, or a fixed text when that message is empty.
 */
package co.norrorel.shipperclient.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.model.UserProfile;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

/**
 * Stores the refreshed profile and shows the name, phone and the order and coupon counts on the
 * older account page.
 */
class UserInfoCallback extends RequestCallbackAdapter {
    final ShipperInfoActivity activity;

    UserInfoCallback(ShipperInfoActivity activity) {
        this.activity = activity;
    }

    public void showUserInfo(@NonNull UserProfile profile, @NonNull Response response) {
        // The phone is stored on its own as well as inside the saved login result, and both writes
        // happen before any view is touched.
        ShipperPrefs.setShipperPhone(profile.getUserInfo().getPhone());
        ShipperPrefs.saveLoginResult(profile);
        activity.nameView.setText(profile.getUserInfoDetail().getName());
        activity.phoneView.setText(profile.getUserInfo().getPhone());
        // The count goes in front of the label string as text: 3 orders shows "3" followed by the
        // not_complete string. Coupons below work the same way with available_tickets.
        activity.orderView.setText(profile.getOrderCount() + activity.getString(R.string.not_complete));
        activity.couponView.setText(profile.getTicketCount() + activity.getString(R.string.available_tickets));
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        showUserInfo((UserProfile) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {
        if (TextUtil.isEmpty(response.errorMessage)) {
            ToastUtil.showShortText("获取个人信息失败");
        } else {
            ToastUtil.showShortText(response.errorMessage);
        }
    }
}
