/*
 * Loads the server's price page for the current city into a WebView, under a navigation bar whose
 * back item closes the screen. The URL is the API path of the price page with the current city's
 * code appended, so the page changes with the selected city.
 */
package co.norrorel.shipperclient.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.constant.CityVehicleStore;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.views.NavigationBar;

public class FeeInformationActivity extends MvpActivity implements View.OnClickListener {

    private NavigationBar navigationBar;
    private WebView webView;

    /**
     * Only the navigation bar's left item is registered with this listener, so any click here
     * means back.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * The lint suppression covers turning on JavaScript below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_information);
        navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        navigationBar.leftItem.setImageResource(R.drawable.icon_back);
        navigationBar.leftItem.setOnClickListener(this);
        navigationBar.centerItem.setText("资费说明");

        webView = (WebView) findViewById(R.id.webview);

        String urlPrefix =UrlUtils.buildApiUrl( "/u/html/price.html?cityCode=");
        String urlWithCode = urlPrefix + CityVehicleStore.loadCurrentCity().getCityCode();
        webView.loadUrl(urlWithCode);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new FeeInformationWebViewClient(this));
    }

}
