/*
 * Turns the bill's total less an optional coupon into the amount to pay, and that amount together
 * with the shipper role into one of three screen states and pay paths, which stay in step because
 * both are checked in the same order. Each pay path first posts /order/pay; for WeChat and Alipay
 * the platform's order is then built here and handed to its SDK. WeChat takes two signed steps in
 * order: buildWechatOrder sets the nonce that onWechatPrepayDone reuses, and the app's answer
 * arrives in onEventMainThread, which asks the server to confirm.
 */
package co.norrorel.shipperclient.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.constant.AppConfig;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.model.CouponTicket;
import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.RequestCallback;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.parser.BooleanParser;
import co.norrorel.shipperclient.request.parser.CouponTicketListParser;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;
import co.norrorel.shipperclient.utils.WeChatShare;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.views.NavigationBar;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pays one picked-up order (extra.order.Parcelable): cash, WeChat or Alipay, with an optional
 * coupon; role 2 pays from the balance; an order with nothing left to pay is paid as free. The
 * result goes back to the opener (payByCash for cash) and OrderHasPaidEvent is posted once paid.
 */
public class PayActivity extends MvpActivity implements View.OnClickListener {
    // 微信支付商户参数
    private static final String WECHAT_MCH_ID = "YOUR_WECHAT_MCH_ID";
    /**
     * Joined last, as key=..., to the text that wechatSign hashes; it is not placed in any request
     * itself.
     */
    private static final String WECHAT_API_KEY = "YOUR_WECHAT_API_KEY";
    // 支付宝商户参数
    private static final String ALIPAY_PARTNER = "YOUR_ALIPAY_PARTNER_ID";

    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    @BindView(R.id.pay_free_ll)
    LinearLayout payFreeLl;
    @BindView(R.id.cost_total_textview)
    TextView costTotalTextview;
    @BindView(R.id.cost_ticket_textview)
    TextView costTicketTextview;
    @BindView(R.id.cost_user_textview)
    TextView costUserTextview;
    @BindView(R.id.discount_desc)
    TextView discountDesc;
    @BindView(R.id.wechat_pay_radio_button)
    RadioButton wechatPayRadioButton;
    @BindView(R.id.alipay_radio_button)
    RadioButton alipayRadioButton;
    @BindView(R.id.cash_radio_button)
    RadioButton cashRadioButton;
    @BindView(R.id.choose_type_radio_group)
    RadioGroup chooseTypeRadioGroup;
    @BindView(R.id.ll_cost_order_total)
    LinearLayout llCostOrderTotal;
    @BindView(R.id.pay_button)
    Button payButton;

    Order order;
    /**
     * The chosen coupon, or null for none; it lowers the amount to pay and is sent as ticketId.
     */
    private CouponTicket ticket;
    private IWXAPI wxApi;
    /**
     * Set by buildWechatOrder and reused by onWechatPrepayDone, so the client pay request carries
     * the same nonce as the prepay request.
     */
    private String wechatNonce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        // Without an order or its bill every later step would fail, so the screen closes at once;
        // ButterKnife has already bound the views by then.
        order = getIntent().getParcelableExtra("extra.order.Parcelable");
        if (order == null || order.getBill() == null) {
            finish();
            return;
        }
        wxApi = WXAPIFactory.createWXAPI(this, WeChatShare.getAppId());
        navigationBar.leftItem.setImageResource(R.drawable.icon_back);
        navigationBar.leftItem.setOnClickListener(this);
        navigationBar.centerItem.setText(R.string.activity_payment_title);
        navigationBar.rightItem.setVisibility(View.GONE);
        // The enterprise discount note appears only for a positive discount; otherwise its view is
        // hidden entirely.
        if (order.getBill().getDiscountFee() > 0) {
            discountDesc.setText("企业折扣已优惠" + TextUtil.formatPrice(order.getBill().getDiscountFee()) + "元");
        } else {
            discountDesc.setVisibility(View.GONE);
        }
        // Role 2 pays from the balance and has no coupons.
        if (ShipperPrefs.getShipperRole() == 2) {
            // With the coupon row hidden, loadTickets can't be reached from this screen, so no
            // coupon can be picked here.
            findViewById(R.id.ll_ticket).setVisibility(View.GONE);
        }
        showCost();
    }

    /**
     * What is left to pay: the order's price less the chosen coupon, never below 0.
     */
    private double getPayAmount() {
        double total = order.getBill().getTotalPrice();
        if (ticket != null) {
            total -= ticket.getFaceValue();
        }
        // Clamping to exactly 0 is what lets the == 0 tests pick the free path: price 50 with a 60
        // coupon gives -10, returned as 0, while a 20 coupon leaves 30.
        return total > 0 ? total : 0;
    }

    /**
     * With nothing left to pay the pay types give way to the free-order note.
     */
    private void showCost() {
        costTotalTextview.setText(TextUtil.formatPrice(order.getBill().getTotalPrice()) + "元");
        costUserTextview.setText(TextUtil.formatPrice(getPayAmount()) + "元");
        if (ticket == null) {
            costTicketTextview.setText("选择优惠券");
            llCostOrderTotal.setVisibility(View.GONE);
        } else {
            // The deduction shown is what the coupon really removed, price less amount to pay, so
            // a coupon worth more than the price shows only the price: 50 with a 60 coupon shows
            // -50.
            costTicketTextview.setText("-" + TextUtil.formatPrice(order.getBill().getTotalPrice() - getPayAmount()) + "元");
            llCostOrderTotal.setVisibility(View.VISIBLE);
        }
        // The free state is tested before the role, so a role 2 shipper with nothing to pay also
        // sees 确认 and is sent down the free path.
        if (getPayAmount() == 0) {
            payFreeLl.setVisibility(View.VISIBLE);
            chooseTypeRadioGroup.setVisibility(View.GONE);
            payButton.setText("确认");
        } else if (ShipperPrefs.getShipperRole() == 2) {
            payFreeLl.setVisibility(View.GONE);
            chooseTypeRadioGroup.setVisibility(View.GONE);
            payButton.setText("余额付款");
        } else {
            payFreeLl.setVisibility(View.GONE);
            chooseTypeRadioGroup.setVisibility(View.VISIBLE);
            payButton.setText("确认支付");
        }
    }

    /**
     * Replaces the coupon (null clears it) and redraws every amount and the pay area from the new
     * figure.
     */
    final void setTicket(CouponTicket ticket) {
        this.ticket = ticket;
        showCost();
    }

    final void showTickets(ArrayList<CouponTicket> tickets) {
        ArrayList<CouponTicket> usable = new ArrayList<>();
        for (CouponTicket t : tickets) {
            if (t.getTicketStatus() == 0) {
                usable.add(t);
            }
        }
        if (usable.isEmpty()) {
            ToastUtil.showShortText("暂无可用优惠券");
            return;
        }
        // Item 0 is the no-coupon choice, so item i+1 shows usable.get(i); with two usable tickets
        // the dialog has three items, and the choice listener gets the filtered list, not the full
        // one.
        String[] items = new String[usable.size() + 1];
        items[0] = "不使用优惠券";
        for (int i = 0; i < usable.size(); i++) {
            items[i + 1] = TextUtil.formatPrice(usable.get(i).getFaceValue()) + "元 " + usable.get(i).getRemark();
        }
        new AlertDialog.Builder(this)
                .setTitle("选择优惠券")
                .setItems(items, new PayTicketChoiceListener(this, usable))
                .show();
    }

    private void loadTickets() {
        ProgressDialog dialog = showProgress();
        // Nothing here closes the progress dialog; it is handed to the callback together with the
        // request.
        new RequestBuilder()
                .url(UrlUtils.buildApiUrl("/user/ticket/list"))
                .parser(new CouponTicketListParser())
                .callback(new PayTicketListCallback(this, dialog))
                .send();
    }

    private ProgressDialog showProgress() {
        ProgressDialog dialog = new ProgressDialog(this);
        // Neither an outside touch nor the back key closes it, so the screen stays blocked until
        // the holder of the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.loading_wait_a_second));
        dialog.show();
        return dialog;
    }

    /**
     * payType 1 cash, 2 WeChat, 3 Alipay, 4 balance; 0 (not sent) for a free order.
     */
    private void submitPay(int payType, RequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // orderId is always sent, payType only when it is non-zero and ticketId only when a coupon
        // is chosen, so a free order with no coupon sends just the id.
        params.put("orderId", order.getId() + "");
        if (payType != 0) {
            params.put("payType", payType + "");
        }
        if (ticket != null) {
            params.put("ticketId", ticket.getId() + "");
        }
        new RequestBuilder().url(UrlUtils.buildApiUrl("/order/pay")).params(params).parser(new BooleanParser())
                .callback(callback)
                .send();
    }

    private void pay() {
        // Free first, then the role 2 balance, then the checked radio button; a progress dialog
        // appears only when a request is actually sent.
        if (getPayAmount() == 0) {
            submitPay(0, new PayEventCallback(this, showProgress()));
        } else if (ShipperPrefs.getShipperRole() == 2) {
            submitPay(4, new PayEventCallback(this, showProgress()));
        } else {
            switch (chooseTypeRadioGroup.getCheckedRadioButtonId()) {
                case R.id.cash_radio_button:
                    submitPay(1, new PayCashCallback(this, showProgress()));
                    break;
                case R.id.wechat_pay_radio_button:
                    // WeChat is checked before any request, so with the app missing nothing is
                    // sent and only a hint is shown; Alipay has no such check.
                    if (wxApi.isWXAppInstalled()) {
                        submitPay(2, new PayOnlineCallback(this, showProgress()));
                    } else {
                        ToastUtil.showShortResDefault(R.string.hint_wechat_not_installed);
                    }
                    break;
                case R.id.alipay_radio_button:
                    submitPay(3, new PayOnlineCallback(this, showProgress()));
                    break;
                default:
                    ToastUtil.showShortRes(R.string.tip_select_payment_type);
                    break;
            }
        }
    }

    /**
     * The server knows the chosen online pay type; the payment itself goes through the SDK.
     */
    final void payOnline() {
        // The checked radio button, not the type sent earlier, picks the SDK; anything other than
        // WeChat goes to Alipay.
        if (wechatPayRadioButton.isChecked()) {
            new WechatPrepayTask(this).execute();
        } else {
            String orderString = buildAlipayOrder();
            // subscribeOn makes AlipayPayFunc run inside map on an io thread, and
            // AlipayResultAction receives its output on the main thread.
            Observable.just(orderString)
                    .map(new AlipayPayFunc(this, orderString))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AlipayResultAction(this));
        }
    }

    private String buildAlipayOrder() {
        // Each value is wrapped in double quotes and the pairs are joined by &; total_fee is the
        // amount to pay in yuan as formatPrice renders it, so a price of 50 less a 20 coupon sends
        // the formatted 30.
        return "partner=\"" + ALIPAY_PARTNER + "\""
                + "&out_trade_no=\"" + order.getOrderNo() + "\""
                + "&subject=\"运费\""
                + "&body=\"订单" + order.getOrderNo() + "\""
                + "&total_fee=\"" + TextUtil.formatPrice(getPayAmount()) + "\""
                + "&notify_url=\"" + AppConfig.alipayNotifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"";
    }

    /**
     * The unifiedorder request body (XML) for WeChat Pay.
     */
    String buildWechatOrder() {
        // A fresh 32-character nonce, a UUID with its four dashes removed, is kept for the later
        // client sign.
        wechatNonce = UUID.randomUUID().toString().replace("-", "");
        // A TreeMap keeps the keys in ascending order, which both the signed text and the XML
        // element order follow.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("appid", WeChatShare.getAppId());
        params.put("mch_id", WECHAT_MCH_ID);
        params.put("nonce_str", wechatNonce);
        params.put("body", "运费");
        params.put("out_trade_no", String.valueOf(order.getOrderNo()));
        // total_fee is in fen; 0.29 yuan times 100 is 28.999999999999996 as a double, which
        // Math.round turns into 29 where a cast would give 28.
        params.put("total_fee", String.valueOf(Math.round(getPayAmount() * 100)));
        params.put("spbill_create_ip", "127.0.0.1");
        params.put("notify_url", AppConfig.weixinNotifyUrl);
        params.put("trade_type", "APP");
        // The sign is computed before it is put, so it covers every other field; the loop then
        // writes it out as an element like the rest.
        params.put("sign", wechatSign(params));
        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            xml.append("<").append(entry.getKey()).append(">").append(entry.getValue())
                    .append("</").append(entry.getKey()).append(">");
        }
        return xml.append("</xml>").toString();
    }

    /**
     * The child elements of WeChat's XML answer by name; null when it can't be read.
     */
    Map decodeXml(String content) {
        try {
            Map<String, String> map = new HashMap<>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // The root xml element is skipped. For every other start tag, nextText reads its
                // text ("" for an empty element) and leaves the parser on the end tag, which
                // next() then steps past; an element holding child elements makes nextText throw,
                // so the result is null.
                if (event == XmlPullParser.START_TAG && !"xml".equals(parser.getName())) {
                    map.put(parser.getName(), parser.nextText());
                }
                event = parser.next();
            }
            return map;
        } catch (Exception e) {
            // Any parse failure gives null, which onWechatPrepayDone treats as a failed payment.
            return null;
        }
    }

    void onWechatPrepayDone(Map map) {
        // A null map, or one without prepay_id, ends here with 支付失败 before anything is sent to
        // WeChat.
        if (map == null || map.get("prepay_id") == null) {
            ToastUtil.showShortText("支付失败");
            return;
        }
        // The client request is signed over its own six lower-case keys, not PayReq's field names,
        // and reuses the nonce from buildWechatOrder, so that method must have run first.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("appid", WeChatShare.getAppId());
        params.put("partnerid", WECHAT_MCH_ID);
        params.put("prepayid", (String) map.get("prepay_id"));
        params.put("package", "Sign=WXPay");
        params.put("noncestr", wechatNonce);
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        PayReq req = new PayReq();
        req.appId = params.get("appid");
        req.partnerId = params.get("partnerid");
        req.prepayId = params.get("prepayid");
        req.packageValue = params.get("package");
        req.nonceStr = params.get("noncestr");
        req.timeStamp = params.get("timestamp");
        // The sign is taken once all six fields are in the map, and req carries exactly the values
        // that were signed.
        req.sign = wechatSign(params);
        wxApi.sendReq(req);
    }

    /**
     * WeChat's sign: MD5 of the sorted "key=value" pairs and the API key, in upper case.
     */
    private String wechatSign(TreeMap<String, String> params) {
        // Builds k1=v1&k2=v2&...&key=<API key> in the TreeMap's key order; neither caller has a
        // sign entry in the map when this runs, so the sign never covers itself.
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            content.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        content.append("key=").append(WECHAT_API_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            // Each of the 16 digest bytes becomes two upper-case hex digits, 32 in all; %02X keeps
            // a leading zero and prints a negative byte unsigned, so 10 gives 0A and -1 gives FF.
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * WeChat's answer, posted by WXPayEntryActivity; the server is asked whether the order is paid.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        // Only ERR_OK starts the server confirmation; a user cancel ends quietly, and any other
        // code shows 支付失败.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            HashMap<String, String> params = new HashMap<>();
            params.put("orderId", order.getId() + "");
            new RequestBuilder().url(UrlUtils.buildApiUrl("/order/pay/confirm")).params(params).parser(new BooleanParser())
                    .callback(new PayConfirmCallback(this, showProgress()))
                    .send();
        } else if (resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtil.showShortText("支付失败");
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key only asks this question; leaving is up to
        // PayCancelListener, and 取消 just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_tip)
                .setMessage("确定要放弃支付吗？")
                .setPositiveButton("确定", new PayCancelListener(this))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_bar_view_left_item:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.ll_wechat_pay, R.id.ll_alipay, R.id.ll_cash_pay, R.id.ll_ticket, R.id.pay_button})
    public void onButterClick(View view) {
        switch (view.getId()) {
            // Tapping a whole row checks its radio button, which pay then reads.
            case R.id.ll_wechat_pay:
                chooseTypeRadioGroup.check(R.id.wechat_pay_radio_button);
                break;
            case R.id.ll_alipay:
                chooseTypeRadioGroup.check(R.id.alipay_radio_button);
                break;
            case R.id.ll_cash_pay:
                chooseTypeRadioGroup.check(R.id.cash_radio_button);
                break;
            case R.id.ll_ticket:
                loadTickets();
                break;
            case R.id.pay_button:
                pay();
                break;
            default:
                break;
        }
    }
}
