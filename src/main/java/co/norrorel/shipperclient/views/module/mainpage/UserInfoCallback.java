/*
 * Handles the reply to the user info request for MainPagePresenter. On success it copies the
 * shipper's id, phone, invite code, share link, enterprise logo and name into ShipperPrefs, saves
 * the whole profile, shows it and resets the request user agent. On failure it shows the server's
 * message, or a fixed fallback message when that is empty.
 */
package co.norrorel.shipperclient.views.module.mainpage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.model.UserProfile;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.RequestSender;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.TextUtil;

class UserInfoCallback extends RequestCallbackAdapter {
    final MainPagePresenter presenter;

    UserInfoCallback(MainPagePresenter host) {
        this.presenter = host;
    }

    /**
     * The preference writes come before showUserProfile and resetUserAgent, so both run after
     * every value has been stored.
     */
    public void onUserInfoLoaded(@NonNull UserProfile data, @NonNull Response response) {
        // The numeric id is stored as text by concatenating it with an empty string.
        ShipperPrefs.setShipperId("" + data.getUserInfo().getId());
        ShipperPrefs.setShipperPhone(data.getUserInfo().getPhone());
        ShipperPrefs.setShipperInviteCode(data.getUserInfo().getInviteCode());
        ShipperPrefs.setShipperShareUrl(data.getShareUrl());
        ShipperPrefs.saveLoginResult(data);
        ShipperPrefs.setShipperImage(data.getEnterpriseLogo());
        ShipperPrefs.setShipperEnterprise(data.getEnterpriseName());
        this.presenter.view.showUserProfile(data);
        RequestSender.resetUserAgent();
    }

    @Override
    public void onSuccess(@NonNull Object data, @NonNull Response response) {
        this.onUserInfoLoaded((UserProfile) data, response);
    }

    @Override
    public void onFailure(@Nullable Throwable throwable, @NonNull Response response) {
        // The server message is preferred; the fixed text stands in only when it is null or empty.
        if (TextUtil.isEmpty(response.errorMessage)) {
            this.presenter.view.showMessage("获取个人信息失败");
        } else {
            this.presenter.view.showMessage(response.errorMessage);
        }
    }
}
