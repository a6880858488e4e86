/*
 * WebViewClient for the order-track page whose three overrides only call the base WebViewClient,
 * so resource loads and page or HTTP errors get default handling.
 */
package co.norrorel.shipperclient.activities;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OrderTrackWebViewClient extends WebViewClient {

    final OrderTrackActivity activity;

    OrderTrackWebViewClient(OrderTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The platform calls these WebResourceRequest overloads of onReceivedError and
        // onReceivedHttpError only on API 23 and later.
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }
}
