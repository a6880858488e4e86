/*
 * Handles the coupon list reply for CouponActivity. Success puts the coupons into the activity's
 * adapter and redraws the list; failure shows the server's message or a fixed fallback. Both paths
 * dismiss the progress dialog.
 */
package co.norrorel.shipperclient.activities;

import android.app.ProgressDialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.DialogUtil;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

import java.util.ArrayList;

class CouponListCallback extends RequestCallbackAdapter<ArrayList> {
    final CouponActivity activity;
    final ProgressDialog dialog;

    CouponListCallback(CouponActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(@NonNull ArrayList coupons, @NonNull Response response) {
        // Success goes through the public onCouponsLoaded, which does the dismissing and the list
        // update.
        onCouponsLoaded(coupons, response);
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {
        DialogUtil.dismiss(dialog);
        // The fixed fallback text is used when the response carries no error message.
        if (TextUtil.isEmpty(response.errorMessage)) {
            ToastUtil.showShortText("获取优惠券失败");
        } else {
            ToastUtil.showShortText(response.errorMessage);
        }
    }

    public void onCouponsLoaded(@NonNull ArrayList coupons, @NonNull Response response) {
        DialogUtil.dismiss(dialog);
        // An empty result empties the list too, so no coupon from an earlier load stays visible.
        activity.adapter.setCoupons(coupons);
        // Redraws the list after the data swap; without this call the old rows stay on screen.
        activity.adapter.notifyDataSetChanged();
    }
}
