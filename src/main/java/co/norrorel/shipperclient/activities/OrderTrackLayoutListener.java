/*
 * Waits for the order-track WebView to have a size, then builds the track page URL and loads it
 * once.
 */
package co.norrorel.shipperclient.activities;

import android.view.ViewTreeObserver;

import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.request.UrlUtils;

class OrderTrackLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final OrderTrackActivity activity;

    OrderTrackLayoutListener(OrderTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes at zero height are skipped and the listener stays attached. The first real
        // height is put into the URL along with the orderId extra and the shipper token, e.g. 640
        // gives height=640px, and then the listener removes itself.
        if (activity.webView.getHeight() > 0){
            int height = activity.webView.getHeight();
            activity.trackUrl = UrlUtils.buildHttpUrl("/u/html/order-track.html?orderId=") + activity.getIntent().getExtras().getString("orderId") + "&token=" + ShipperPrefs.getShipperToken() + "&height=" + height + "px";
            activity.webView.loadUrl(activity.trackUrl);
            activity.webView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
