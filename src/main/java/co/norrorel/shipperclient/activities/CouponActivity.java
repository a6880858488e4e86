/*
 * Lists the user's coupons and lets the user redeem an exchange code. onCreate wires the
 * navigation bar, the code field, the button and a list backed by CouponAdapter, then calls
 * loadCoupons, which shows a blocking progress dialog and requests the ticket list. Pressing the
 * exchange button rejects an empty code and lets AppConfig.handleSwitchCommand consume it.
 * Otherwise it calls exchange to send the code. Each request hands the activity and its own dialog
 * to its callback object, CouponListCallback or CouponExchangeCallback.
 */
package co.norrorel.shipperclient.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.constant.AppConfig;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.parser.CouponTicketListParser;
import co.norrorel.shipperclient.request.parser.BooleanParser;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.views.NavigationBar;

import java.util.HashMap;

public class CouponActivity extends MvpActivity implements View.OnClickListener {
    private NavigationBar navigationBar;
    private EditText codeInput;
    private Button exchangeButton;
    private ListView listView;

    /**
     * Set on the list in onCreate before loadCoupons is first called.
     */
    CouponAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        navigationBar.leftItem.setImageResource(R.drawable.icon_back);
        navigationBar.centerItem.setText(R.string.activity_my_coupon_title);

        codeInput = (EditText) findViewById(R.id.input_exchange_code_edittext);
        exchangeButton = (Button) findViewById(R.id.exchange_button);

        adapter = new CouponAdapter(this, this);
        listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);


        navigationBar.leftItem.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);

        loadCoupons();
    }

    /**
     * Shows a dialog that neither Back nor an outside touch can dismiss, and its only reference is
     * passed on to CouponListCallback together with the activity. Package-private and final, so
     * classes in this package can call it to reload the list.
     */
    final void loadCoupons() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.loading_wait_a_second));
        dialog.show();
        new RequestBuilder()
                .url(UrlUtils.buildApiUrl("/user/ticket/list"))
                .parser(new CouponTicketListParser())
                .callback(new CouponListCallback(this, dialog))
                .send();
    }


    /**
     * Hides the soft keyboard from the code field first. It then shows the same non-cancelable
     * dialog as loadCoupons, sends the code as the single "code" parameter with a BooleanParser
     * for the reply, and passes the dialog to CouponExchangeCallback.
     */
    private void exchange(String code) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(codeInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.exchangeing_wait_a_second));
        dialog.show();

        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        new RequestBuilder()
                .url(UrlUtils.buildApiUrl("/user/exchange"))
                .parser(new BooleanParser())
                .params(params)
                .callback(new CouponExchangeCallback(this, dialog))
                .send();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_bar_view_left_item:
                finish();
                break;
            case R.id.exchange_button:
                String code = codeInput.getText().toString();
                // An empty code only shows a toast asking for an exchange code, and nothing is
                // sent.
                if (TextUtil.isEmpty(code)) {
                    ToastUtil.showShortText("请输入兑换码");
                    return;
                }

                // A code accepted by AppConfig.handleSwitchCommand is consumed locally and is never
                // sent to the exchange endpoint.
                if (AppConfig.handleSwitchCommand(code)) {
                    return;
                }

                exchange(codeInput.getText().toString());
                break;
        }
    }
}
