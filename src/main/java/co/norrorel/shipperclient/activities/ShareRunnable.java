package co.norrorel.shipperclient.activities;

import android.os.Bundle;

import co.norrorel.shipperclient.constant.AppConstants;

class ShareRunnable implements Runnable {

    final RecommendAndShareActivity activity;

    ShareRunnable(RecommendAndShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        com.tencent.tauth.c_2 qqAuth = com.tencent.tauth.c_2.a(AppConstants.qqAppId, activity.getApplicationContext());
        Bundle params = new Bundle();
        params.putString("imageUrl", "http://m.shipper.example/u/img/bonus-share.jpg");
        params.putString("title", "示例送您大红包");
        params.putString("summary", "商户注册即可获得优惠券");
        params.putString("targetUrl", (activity.shareUrl + "qq"));
        qqAuth.a(activity, params, activity.shareListener);
    }
}
