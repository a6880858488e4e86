/*
 * Keeps link navigation inside the page's WebView: each requested URL is loaded into the same
 * view, and returning true tells WebView the app has handled it.
 */
package co.norrorel.shipperclient.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageViewClient extends WebViewClient {
    final WebPageActivity activity;

    WebPageViewClient(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
