/*
 * Hooks resource loading, request errors and HTTP errors for FeeInformationActivity's WebView.
 * Each override passes straight to the WebViewClient default, so loading and error handling behave
 * as in a plain WebViewClient.
 */
package co.norrorel.shipperclient.activities;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FeeInformationWebViewClient extends WebViewClient
{
    final FeeInformationActivity activity;

    FeeInformationWebViewClient(FeeInformationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url)
    {
        super.onLoadResource(view, url);
    }

    /**
     * This overload, which takes request and error objects, is the one the platform calls from API
     * 23 on, as is onReceivedHttpError.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
    {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
    {
        super.onReceivedHttpError(view, request, errorResponse);
    }
}
