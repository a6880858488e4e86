/*
 * Builds the QQ share parameters and starts the share through the Tencent SDK, which reports back
 * to the activity's tencentListener. WXPayEntryActivity posts this runnable to the SDK's
 * main-thread handler.
 */
package co.norrorel.shipperclient.wxapi;

import android.os.Bundle;

import co.norrorel.shipperclient.constant.AppConstants;

import com.tencent.tauth.Tencent;

class ShareQqRunnable implements Runnable {
    final WXPayEntryActivity activity;

    ShareQqRunnable(WXPayEntryActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        Tencent mTencent = Tencent.createInstance(AppConstants.qqAppId, activity.getApplicationContext());
        Bundle params = new Bundle();
        params.putString("imageUrl", "http://m.shipping.example/u/img/bonus-share.jpg");
        params.putString("title", "小鹿送您大红包");
        params.putString("summary", "商户注册即可获得优惠券");
        // The "qq" suffix fills the channel parameter at the end of shareUrl, as "sw" and "sf" do
        // for the WeChat shares.
        params.putString("targetUrl", activity.shareUrl + "qq"); // 带参数
        mTencent.shareToQQ(activity, params, activity.tencentListener);
    }
}
