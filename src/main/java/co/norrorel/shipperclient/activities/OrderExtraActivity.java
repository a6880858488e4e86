/*
 * Opens a web page for choosing an order's extra services, passing the vehicle type, city code,
 * user token and any existing service choices as URL parameters. The page reports back through a
 * JavaScript object named adb. call hands over a JSON description that becomes an OrderDetail
 * returned with RESULT_OK, and quit returns RESULT_CANCELED. Both bridge calls are reposted to the
 * main thread before they touch the activity. A missing vehicle type or city code ends the screen
 * before anything loads.
 */
package co.norrorel.shipperclient.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.model.OrderDetail;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.views.LoadingView;
import co.norrorel.shipperclient.views.views.ReloadListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class OrderExtraActivity extends MvpActivity {

    @BindView(R.id.extra_webView) WebView webView;
    @BindView(R.id.webLoading) LoadingView webLoading;
    OrderDetail virtualOrderServer;
    /**
     * -1 means absent; it is also the getIntExtra default, so an unset extra ends onCreate early.
     */
    int vehicleType = -1;
    String cityCode = "";
    /**
     * The last page address built, which the reload listener loads again.
     */
    String url = "";

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_extra);
        ButterKnife.bind(this);

        vehicleType = getIntent().getIntExtra("extra.vehicle.type", -1);
        cityCode = getIntent().getStringExtra("extra.city.code");
        virtualOrderServer = getIntent().getParcelableExtra("extra.order.server");

        if(vehicleType == -1 || TextUtils.isEmpty(cityCode)) {
            finish();
            return;
        }

        webLoading.showLoading();
        webLoading.setReloadListener(new ReloadListener() {
            @Override
            public void reload() {
                webView.loadUrl(url);
            }
        });

        // 启用JS功能
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // 供页面调用的JS接口
        webView.addJavascriptInterface(new JSCaller(), "adb");
        webView.setWebViewClient(new WebViewClient() {

            // 在当前WebView中打开链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                webLoading.hide();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (url.equals(failingUrl)) {

                }
            }
        });

        // An empty address, which comes from an encoding failure, leaves the loading view showing
        // and loads nothing.
        url = getUrl();
        if(!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Builds the query string in a fixed order, with booleans written as 1 or 0; only the token
     * and the remarks are URL-encoded. Without an existing order only the base parameters are
     * sent, and extraPrice with remarks is added only when the price is above zero. Example:
     * vehicle type 2 appends vehicleType=2.
     */
    @NonNull
    private String getUrl() {
        String finalUrl = "";
        try {

            finalUrl = UrlUtils.buildApiUrl("/u/html/extra-service.html");
            finalUrl += "?cityCode=" + cityCode;
            finalUrl += "&vehicleType=" + String.valueOf(vehicleType);
            finalUrl += "&platform=" + "android";

            finalUrl += "&token=" + URLEncoder.encode(ShipperPrefs.getShipperToken(), "UTF-8");
            if (virtualOrderServer == null) {
                return finalUrl;
            }

            finalUrl += "&isReceipt=" + (virtualOrderServer.isReceipt() ? "1" : "0");
            finalUrl += "&isFollow=" + (virtualOrderServer.isFollow() ? "1" : "0");
            finalUrl += "&isMove=" + (virtualOrderServer.isMove() ? "1" : "0");
            finalUrl += "&upstairsNum=" + virtualOrderServer.getUpstairsNum();
            finalUrl += "&checkNum=" + virtualOrderServer.getCheckNum();

            if (virtualOrderServer.getExtraPrice() > 0) {
                finalUrl += "&extraPrice=" + virtualOrderServer.getExtraPrice();
                finalUrl += "&remarks=" + URLEncoder.encode(virtualOrderServer.getRemarks(), "UTF-8");
            }

            finalUrl += "&isUpstairs=" + (virtualOrderServer.isUpstairs() ? "1" : "0");
            finalUrl += "&isCheck=" + (virtualOrderServer.isCheck() ? "1" : "0");
        } catch (UnsupportedEncodingException e) {
            finalUrl = "";
        }
        return finalUrl;
    }

    /**
     * Any failure, including malformed JSON from the page, returns RESULT_CANCELED instead of a
     * partial order.
     */
    final void onGetCalled(String props) {
        try {
            Intent intent = new Intent();
            intent.putExtra("extra.order.server", OrderDetail.fromJson(new JSONObject(props)));
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception ex) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    final void onQuitCalled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Bridge methods run on a WebView thread, not the main thread, so each one posts its work to a
     * handler on the main looper.
     */
    class JSCaller {

        @JavascriptInterface
        public void call(final String props) {   // order details
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    onGetCalled(props);
                }
            });
        }

        @JavascriptInterface
        public void quit() {
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    onQuitCalled();
                }
            });
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void test() {
            toastBig("Test Clicked");
        }
    }

}
