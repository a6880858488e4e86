package co.norrorel.shipperclient.fragments;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.model.UserProfile;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.PushNotifier;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

/**
 * Handles the user-profile request for the login fragment. On success it writes the user's id,
 * phone, invite code and share URL, the full login result, and the enterprise logo and name into
 * ShipperPrefs, then registers the push alias. On failure it shows a toast.
 */
class UserInfoCallback extends RequestCallbackAdapter {
    final LoginFragment fragment;

    UserInfoCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public void showUserInfo(@NonNull UserProfile response, @NonNull Response resp) {
        ShipperPrefs.setShipperId(response.getUserInfo().getId() + "");
        ShipperPrefs.setShipperPhone(response.getUserInfo().getPhone());
        ShipperPrefs.setShipperInviteCode(response.getUserInfo().getInviteCode());
        ShipperPrefs.setShipperShareUrl(response.getShareUrl());
        ShipperPrefs.saveLoginResult(response);
        ShipperPrefs.setShipperImage(response.getEnterpriseLogo());
        ShipperPrefs.setShipperEnterprise(response.getEnterpriseName());
        // Alias registration runs only after every preference above has been written.
        PushNotifier.registerAlias();
    }

    @Override
    public void onSuccess(@NonNull Object response, @NonNull Response resp) {
        showUserInfo((UserProfile) response, resp);
    }
    @Override
    public void onFailure(@Nullable Throwable t, @NonNull Response resp) {
        // The server's errorMessage is shown when present; the fixed failure text is used only
        // when TextUtil.isEmpty reports it empty.
        if (TextUtil.isEmpty(resp.errorMessage)) {
            ToastUtil.showShortText("获取个人信息失败");
        } else {
            ToastUtil.showShortText(resp.errorMessage);
        }
    }
}
