/*
 * Shows a driver's details together with an order-tracking web page. Butter Knife fills the three
 * view fields from the layout. A Parcelable "driver" extra is then required: without it the
 * activity finishes at once. Otherwise the navigation bar, driver view and web view are
 * configured, each listener receiving this activity.
 */
package co.norrorel.shipperclient.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.model.DriverDetail;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.views.DriverView;
import co.norrorel.shipperclient.views.views.NavigationBar;

public class OrderTrackActivity extends MvpActivity {

    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;

    @BindView(R.id.driverView)
    DriverView driverView;

    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Starts as an empty string, not null.
     */
    String trackUrl = "";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_trace);
        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        DriverDetail driver = getIntent().getExtras().getParcelable("driver");
        if (driver == null) {
            // finish() does not return from onCreate; the setup lives in the else branch so none
            // of it runs for a missing driver.
            finish();
        } else {
            if (navigationBar != null) {
                navigationBar.leftItem.setImageResource(R.drawable.icon_back);
                navigationBar.leftItem.setOnClickListener(new OrderTrackBackListener(this));
                navigationBar.centerItem.setText("订单轨迹");
                navigationBar.rightItem.setText("联系客服");
                navigationBar.rightItem.setOnClickListener(new OrderTrackContactServiceListener(this));
            }
            // driverView is not null-checked, unlike the other two views.
            driverView.setDriver(driver);
            if (webView != null) {
                webView.getViewTreeObserver().addOnGlobalLayoutListener(new OrderTrackLayoutListener(this));
                WebSettings webSettings = webView.getSettings();
                // Enables JavaScript for the tracking page; the SuppressLint annotation above
                // silences the lint warning for this call.
                webSettings.setJavaScriptEnabled(true);
                webView.setWebViewClient(new OrderTrackWebViewClient(this));
            }
        }
    }
}
