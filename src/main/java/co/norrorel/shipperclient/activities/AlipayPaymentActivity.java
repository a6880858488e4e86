/*
 * Shows the payment screen for one order. onCreate reads the order id from the launching Intent's
 * extras, binds the fee, coupon and total views, and requests the order detail from /order/detail.
 * A tap on the pay button posts to /order/pay only while payEnabled is true. A second route,
 * pay(), builds an Alipay order string from fixed test values, signs it with the RSA key constant,
 * appends the signature and sign type, and hands the result to AlipayTask on a new thread. Back
 * and the navigation bar's left button both open OrderManagerActivity and close this screen.
 */
package co.norrorel.shipperclient.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.parser.OrderParser;
import co.norrorel.shipperclient.request.parser.BooleanParser;
import co.norrorel.shipperclient.utils.RsaUtil;
import co.norrorel.shipperclient.views.NavigationBar;
import co.norrorel.shipperclient.views.activities.MvpActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class AlipayPaymentActivity extends MvpActivity implements View.OnClickListener
{
	private NavigationBar navigationBar;
	/**
	 * Intent extras kept for later requests; loadOrderDetail and submitPayment read orderId from
	 * it on every call.
	 */
	Bundle extras;
	/**
	 * Null when launched from FinishedOrderDetailActivity, whose pay intent puts only driverId and
	 * orderId.
	 */
	private String orderNo;

	// 支付宝参数
	// 商户PID
	public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
	// 商户收款账号
	public static final String SELLER = "";
	// 商户私钥，pkcs8格式
	public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";

	/**
	 * Package-private, like most view fields here, so other classes in this package can read or
	 * assign them; nothing in this class sets order or amount.
	 */
	Order order;
	double amount;

	private RelativeLayout couponLayout;
	TextView couponTextView;

	/**
	 * Built with this activity as its argument when the activity object is constructed, before
	 * onCreate runs.
	 */
	Handler handler = new PayHandler(this);

	TextView originalPriceTextView;
	TextView attachFeeTextView;
	TextView waitingFeeTextView;

	TextView totalCostTextView;
	private TextView totalCostCouponTextView;
	TextView highlightedNeededCostTextView;
	LinearLayout highlightedCostLayout;
	TextView highlightedCostTextView;
	private TextView extraPreferentialTextView;
	Button payButton;
	/**
	 * Defaults to false, and onClick calls submitPayment only while it is true, so pay-button taps
	 * do nothing until something sets it.
	 */
	boolean payEnabled;

	/**
	 * {@inheritDoc}
	 *
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_alipay_payment);

		extras = getIntent().getExtras();
		// getExtras() returns null for an Intent without extras, so this screen must be started
		// with a Bundle.
		orderNo = extras.getString("orderNo");

		navigationBar = (NavigationBar) findViewById(R.id.activity_alipay_payment_navigation_bar);
		navigationBar.leftButton.setBackgroundResource(R.drawable.icon_back);
		navigationBar.titleView.setText(R.string.activity_payment_title);
		navigationBar.rightButton.setVisibility(View.GONE);

		originalPriceTextView = (TextView) findViewById(R.id.activity_alipay_payment_original_price_textview);
		attachFeeTextView = (TextView) findViewById(R.id.activity_alipay_payment_attach_fee_textview);
		waitingFeeTextView = (TextView) findViewById(R.id.activity_alipay_payment_waiting_fee_textview);

		couponLayout = (RelativeLayout) findViewById(R.id.activity_alipay_payment_coupon_rl);
		couponTextView = (TextView) findViewById(R.id.activity_alipay_payment_coupon_textview);

		totalCostTextView = (TextView) findViewById(R.id.activity_alipay_payment_total_cost_textview);
		totalCostCouponTextView = (TextView) findViewById(R.id.activity_alipay_payment_total_cost_coupon_textview);
		highlightedNeededCostTextView = (TextView) findViewById(R.id.activity_alipay_payment_highted_needed_cost_tv);
		highlightedCostLayout = (LinearLayout) findViewById(R.id.activity_alipay_payment_highted_cost_ll);
		highlightedCostTextView = (TextView) findViewById(R.id.activity_alipay_payment_highted_cost_textview);

		extraPreferentialTextView = (TextView) findViewById(R.id.activity_alipay_payment_extra_preferential_textview);

		payButton = (Button) findViewById(R.id.activity_alipay_payment_pay_button);

		payButton.setClickable(false);

		// set listener

		navigationBar.leftButton.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);

		// Runs last, so every view is already bound when the detail request is sent.
		loadOrderDetail();
	}

	/**
	 * 加载订单详情
	 */
	private void loadOrderDetail()
	{
		Map<String, String> params = new HashMap<String, String>();
		// Bundle.getInt yields 0 when orderId is missing, so the request then carries orderId=0;
		// concatenation turns the int into text.
		params.put("orderId", extras.getInt("orderId") + "");

		// The response goes through OrderParser and then to LoadOrderCallback, which holds this
		// activity.
		new RequestBuilder().url(UrlUtils.getUrl("/order/detail")).params(params).parser(new OrderParser()).callback(new LoadOrderCallback(this)).send();
	}

	private void submitPayment()
	{
		// Touch and back cannot dismiss the dialog, and nothing in this method closes it; it is
		// handed to PayCallback along with the request.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.exchangeing_wait_a_second));
		progressDialog.show();

		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", extras.getInt("orderId") + "");
		// Uses the same orderId rule as loadOrderDetail, but BooleanParser reads the reply.
		new RequestBuilder().url(UrlUtils.getUrl("/order/pay")).params(params).parser(new BooleanParser()).callback(new PayCallback(this, progressDialog)).send();
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 *
	 * @param content 待签名订单信息
	 */
	public String sign(String content)
	{
		// Signs exactly the string given, with the private key constant; pay() calls this on the
		// built order info before anything else is appended.
		return RsaUtil.sign(content, RSA_PRIVATE);
	}

	public void check(View v)
	{
		// The task runs on a new thread rather than the UI thread; v is unused and only gives the
		// method the View-taking click handler shape.
		Runnable checkRunnable = new SignCheckTask(this);
		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();
	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号
	 */
	public String generateOutTradeNo()
	{
		// Produces 10 digits of month, day, hour, minute and second from the device clock in the
		// default locale.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		// Appends the decimal text of a random int, which may start with '-'.
		key = key + r.nextInt();
		// Keeps the first 15 characters. At 03-15 14:25:30 with nextInt 123456789 the key is
		// 0315142530123456789, cut to 031514253012345; with -98765432 it becomes 0315142530-9876.
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * create the order info. 创建订单信息
	 */
	public String buildOrderInfo(String subject, String body, String price)
	{
		// Builds key="value" pairs joined by '&', each value wrapped in double quotes and inserted
		// as given. pay() signs the result as a whole, so changing the order or text of any field
		// changes the signature.
		String orderInfo = "partner" + "=" + "\"" + PARTNER + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&" + "seller_id" + "=" + "\"" + SELLER + "\"";

		// Each call draws a fresh trade number, so two builds of the same order usually give
		// different strings and different signatures.
		orderInfo += "&" + "out_trade_no" + "=" + "\"" + generateOutTradeNo() + "\"";

		// 商品名称
		orderInfo += "&" + "subject" + "=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&" + "body" + "=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&" + "total_fee" + "=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&" + "notify_url" + "=" + "\"" + "http://notify.msp.hk/notify.htm" + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&" + "service" + "=" + "\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&" + "payment_type" + "=" + "\"1\"";

		// 参数编码， 固定值
		orderInfo += "&" + "_input_charset" + "=" + "\"utf-8\"";

		// 设置未付款交易的超时时间：30分钟
		orderInfo += "&" + "it_b_pay" + "=" + "\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&" + "return_url" + "=" + "\"m.alipay.com\"";

		return orderInfo;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 */
	public String getSignTypeParam()
	{
		// pay() appends this after the signature, so the signature does not cover it.
		return "sign_type=\"RSA\"";
	}

	@Override
	public void onBackPressed()
	{
		// Launches OrderManagerActivity with isFromOrderStatusActivity=true, then finishes so this
		// screen leaves the back stack; the left navigation button does the same.
		Intent orderStatusIntent = new Intent(this, OrderManagerActivity.class);
		orderStatusIntent.putExtra("isFromOrderStatusActivity", true);
		startActivity(orderStatusIntent);
		finish();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.navigation_bar_view_left_item:
				// go order manager activity
				Intent orderStatusIntent = new Intent(this, OrderManagerActivity.class);
				orderStatusIntent.putExtra("isFromOrderStatusActivity", true);
				startActivity(orderStatusIntent);
				finish();
				break;

			case R.id.activity_alipay_payment_pay_button:
				if (payEnabled)
				{
					submitPayment();
				}
				break;
		}
	}

	/**
	 * call alipay sdk pay. 调用SDK支付
	 */
	public void pay(View v)
	{
		// check to see if the build up alipay infos
		// 判断是否配置了支付宝相关信息
		if (TextUtils.isEmpty(PARTNER) || TextUtils.isEmpty(RSA_PRIVATE) || TextUtils.isEmpty(SELLER))
		{
			// When any of the three constants is empty, shows a warning dialog and returns before
			// any order info is built; the check runs on every call.
			new AlertDialog.Builder(this).setTitle("警告").setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER").setPositiveButton("确定", new ConfirmClickListener(this)).show();

			return;
		}

		// 订单
		String orderInfo = buildOrderInfo("测试的商品", "该测试商品的详细描述", "0.01");

		// 对订单做RSA 签名
		String sign = sign(orderInfo);
		// The signature is URL-encoded so characters such as '+', '/' or '=' in it are not read as
		// separators inside the '&'-joined string.
		try
		{
			// 对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// If encoding fails, sign keeps its unencoded value and payment goes on with it; Java
			// always provides UTF-8, so this branch is not expected to run.
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignTypeParam();

		// payInfo is orderInfo followed by &sign="…" and &sign_type="RSA". The signature covers
		// only the orderInfo part, which is why it is computed before these are appended.
		Runnable payRunnable = new AlipayTask(this, payInfo);

		// 在子线程中调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
