/*
 * Shows the page named by the "extra.web.page.url" extra in a WebView with JavaScript on, titled
 * from "extra.web.page.title". The back view gets a click listener. Any URL other than an http or
 * https address closes the screen at once.
 */
package co.norrorel.shipperclient.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import co.norrorel.shipperclient.R;

public class WebPageActivity extends Activity {

    WebView webView;
    TextView titleTextView;

    String url = "";
    String title = "";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);

        titleTextView = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.wv_web);

        assert webView != null;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebPageViewClient(this));

        View backView = findViewById(R.id.img_back);
        assert backView != null;
        backView.setOnClickListener(new FinishActivityClickListener(this));

        url = getIntent().getStringExtra("extra.web.page.url");
        title = getIntent().getStringExtra("extra.web.page.title");
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            //noinspection ConstantConditions
            webView.loadUrl(url);
            titleTextView.setText(title);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The try block lets super.onDestroy still run if stopLoading throws.
        try {
            if (webView != null) {
                webView.stopLoading();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

}
