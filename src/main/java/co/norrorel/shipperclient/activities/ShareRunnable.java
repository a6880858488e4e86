/*
 * Shares the recommendation page to QQ. run creates a Tencent client with the app's QQ id and
 * fills a Bundle with image, title, summary and a target URL of shareUrl plus "qq". The share
 * outcome is reported to the activity's shareListener.
 */
package co.norrorel.shipperclient.activities;

import android.os.Bundle;

import co.norrorel.shipperclient.constant.AppConstants;

import com.tencent.tauth.Tencent;

class ShareRunnable implements Runnable {

    final RecommendAndShareActivity activity;

    ShareRunnable(RecommendAndShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Tencent qqAuth = Tencent.createInstance(AppConstants.qqAppId, activity.getApplicationContext());
        Bundle params = new Bundle();
        params.putString("imageUrl", "http://m.shipper.example/u/img/bonus-share.jpg");
        params.putString("title", "示例送您大红包");
        params.putString("summary", "商户注册即可获得优惠券");
        params.putString("targetUrl", (activity.shareUrl + "qq"));
        qqAuth.shareToQQ(activity, params, activity.shareListener);
    }
}
