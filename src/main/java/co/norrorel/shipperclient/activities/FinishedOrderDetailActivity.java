/*
 * Shows an order's status screen with every step already marked as reached. onCreate reads
 * driverId and orderId from the extras, binds the driver card and the five-step timeline, and
 * hides the refresh and pay buttons. It then requests the driver from /driver/get and the order
 * from /order/detail. The driver request shows a blocking progress dialog, which goes to
 * DriverCallback with the request; the order request goes to RefreshOrderCallback. onClick places
 * calls to the driver or the service number, opens OrderOptionsDialog once an order is present,
 * and routes a pay tap to AlipayPaymentActivity.
 */
package co.norrorel.shipperclient.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.constant.AppConstants;
import co.norrorel.shipperclient.model.DriverDetail;
import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.parser.DriverDetailParser;
import co.norrorel.shipperclient.request.parser.OrderParser;
import co.norrorel.shipperclient.utils.PhoneUtil;
import co.norrorel.shipperclient.views.NavigationBar;
import co.norrorel.shipperclient.views.activities.MvpActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * FinishedOrderDetailActivity.java<br/>
 * 历史订单详情界面
 */
public class FinishedOrderDetailActivity extends MvpActivity implements View.OnClickListener
{
	private NavigationBar navigationBar;

	private ImageView driverPortraitImageView;
	/**
	 * Package-private view fields, like driver and order below, can be read or set by other
	 * classes in this package.
	 */
	TextView driverNameTextView;
	TextView licenseNumberTextView;
	TextView orderNumberTextView;
	RatingBar orderStatusRatingBar;
	private ImageButton callButton;

	private Button contactServiceButton;
	private Button orderDetailButton;
	private Button refreshButton;

	ImageView oneImageView;
	TextView oneTextView;
	TextView oneTimeTextView;
	ImageView twoImageView;
	TextView twoTextView;
	TextView twoTimeTextView;
	ImageView threeImageView;
	TextView threeTextView;
	TextView threeTimeTextView;
	ImageView fourImageView;
	TextView fourTextView;
	TextView fourTimeTextView;
	ImageView fiveImageView;
	TextView fiveTextView;
	TextView fiveTimeTextView;

	Bundle extras;

	/**
	 * Taken from the driverId extra, 0 if absent; it is sent to /driver/get and passed on to the
	 * payment screen.
	 */
	private int driverId;

	/**
	 * Starts null and nothing in this class assigns it; the call button reads its phone without a
	 * check, so it must be set before that tap.
	 */
	DriverDetail driver;
	/**
	 * Starts null; the order detail button uses it to choose between showing the options dialog
	 * and reloading.
	 */
	Order order;

	private Button payButton;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order_status);

		// getExtras() returns null for an Intent without extras, so this screen must be started
		// with a Bundle.
		extras = getIntent().getExtras();

		driverId = extras.getInt("driverId");

		// init view

		navigationBar = (NavigationBar) findViewById(R.id.activity_order_status_navigationbar);
		navigationBar.leftButton.setBackgroundResource(R.drawable.icon_back);
		navigationBar.leftButton.setOnClickListener(this);
		navigationBar.titleView.setText("订单状态");

		driverPortraitImageView = (ImageView) findViewById(R.id.activity_order_status_driver_portrait_imageview);
		driverNameTextView = (TextView) findViewById(R.id.activity_order_status_driver_name_textview);
		licenseNumberTextView = (TextView) findViewById(R.id.activity_order_status_license_number_textview);
		orderNumberTextView = (TextView) findViewById(R.id.activity_order_status_order_number_textview);
		orderStatusRatingBar = (RatingBar) findViewById(R.id.activity_order_status_driver_order_status_rating_bar);
		callButton = (ImageButton) findViewById(R.id.activity_order_status_call_imagebutton);
		callButton.setOnClickListener(this);
		contactServiceButton = (Button) findViewById(R.id.activity_order_status_contact_service_button);
		contactServiceButton.setOnClickListener(this);
		orderDetailButton = (Button) findViewById(R.id.activity_order_status_order_detail_button);
		orderDetailButton.setOnClickListener(this);
		refreshButton = (Button) findViewById(R.id.activity_order_status_refresh_button);
		refreshButton.setVisibility(View.GONE);

		oneImageView = (ImageView) findViewById(R.id.activity_order_status_one_imageview);
		oneTextView = (TextView) findViewById(R.id.activity_order_status_one_textview);
		oneTimeTextView = (TextView) findViewById(R.id.activity_order_status_one_time_textview);
		twoImageView = (ImageView) findViewById(R.id.activity_order_status_two_imageview);
		twoTextView = (TextView) findViewById(R.id.activity_order_status_two_textview);
		twoTimeTextView = (TextView) findViewById(R.id.activity_order_status_two_time_textview);
		threeImageView = (ImageView) findViewById(R.id.activity_order_status_three_imageview);
		threeTextView = (TextView) findViewById(R.id.activity_order_status_three_textview);
		threeTimeTextView = (TextView) findViewById(R.id.activity_order_status_three_time_textview);
		fourImageView = (ImageView) findViewById(R.id.activity_order_status_four_imageview);
		fourTextView = (TextView) findViewById(R.id.activity_order_status_four_textview);
		fourTimeTextView = (TextView) findViewById(R.id.activity_order_status_four_time_textview);
		fiveImageView = (ImageView) findViewById(R.id.activity_order_status_five_imageview);
		fiveTextView = (TextView) findViewById(R.id.activity_order_status_five_textview);
		fiveTimeTextView = (TextView) findViewById(R.id.activity_order_status_five_time_textview);

		// All five steps get the highlighted icon and the primary color on both texts, without
		// waiting for loaded data, so the timeline shows every stage as reached.
		oneImageView.setImageResource(R.drawable.order_status_highlighted);
		oneTextView.setTextColor(getResources().getColor(R.color.color_primary));
		oneTimeTextView.setTextColor(getResources().getColor(R.color.color_primary));
		twoImageView.setImageResource(R.drawable.order_status_highlighted);
		twoTextView.setTextColor(getResources().getColor(R.color.color_primary));
		twoTimeTextView.setTextColor(getResources().getColor(R.color.color_primary));
		threeImageView.setImageResource(R.drawable.order_status_highlighted);
		threeTextView.setTextColor(getResources().getColor(R.color.color_primary));
		threeTimeTextView.setTextColor(getResources().getColor(R.color.color_primary));
		fourImageView.setImageResource(R.drawable.order_status_highlighted);
		fourTextView.setTextColor(getResources().getColor(R.color.color_primary));
		fourTimeTextView.setTextColor(getResources().getColor(R.color.color_primary));
		fiveImageView.setImageResource(R.drawable.order_status_highlighted);
		fiveTextView.setTextColor(getResources().getColor(R.color.color_primary));
		fiveTimeTextView.setTextColor(getResources().getColor(R.color.color_primary));

		payButton = (Button) findViewById(R.id.activity_order_status_pay_button);
		payButton.setVisibility(View.GONE);

		// load data

		loadDriver("" + driverId);
		loadOrderDetail();
	}

	/**
	 * 加载司机信息
	 *
	 * @param driverId 司机ID
	 */
	private void loadDriver(String driverId)
	{
		// The dialog blocks touch and back until closed; this method does not close it but passes
		// it to DriverCallback with the request.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.loading_wait_a_second));
		progressDialog.show();

		Map<String, String> params = new HashMap<>();
		// The parameter shadows the driverId field and is already a String, so the empty prefix
		// leaves it unchanged.
		params.put("driverId", "" + driverId);

		new RequestBuilder().url(UrlUtils.getUrl("/driver/get")).params(params).parser(new DriverDetailParser()).callback(new DriverCallback(this, progressDialog, driverId)).send();
	}

	/**
	 * 加载订单详情
	 */
	private void loadOrderDetail()
	{
		Map<String, String> params = new HashMap<String, String>();
		// Reads orderId from the extras on every call, so each reload asks for the same order; a
		// missing key sends 0.
		params.put("orderId", extras.getInt("orderId") + "");

		new RequestBuilder().url(UrlUtils.getUrl("/order/detail")).params(params).parser(new OrderParser()).callback(new RefreshOrderCallback(this)).send();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.navigation_bar_view_left_item:
				finish();
				break;

			case R.id.activity_order_status_refresh_button:
				loadOrderDetail();
				break;

			case R.id.activity_order_status_call_imagebutton:
				PhoneUtil.call(driver.getPhone());
				break;

			case R.id.activity_order_status_contact_service_button:
				PhoneUtil.call(AppConstants.servicePhone);
				break;

			case R.id.activity_order_status_order_detail_button:
				// While order is still null, a tap sends the detail request again instead, and a
				// later tap can open the dialog once order is set.
				if (order != null)
				{
					OrderOptionsDialog orderOptionsDialog = new OrderOptionsDialog(this, this, R.style.Dialog);
					orderOptionsDialog.show();
				}
				else
				{
					loadOrderDetail();
				}

				break;

			case R.id.activity_order_status_pay_button:
				// 去支付界面
				Intent paymentIntent = new Intent(this, AlipayPaymentActivity.class);
				Bundle bundle = new Bundle();
				// Only driverId and orderId go into the bundle; AlipayPaymentActivity also reads
				// orderNo, which is therefore null there.
				bundle.putInt("driverId", driverId);
				bundle.putInt("orderId", extras.getInt("orderId"));
				paymentIntent.putExtras(bundle);
				startActivity(paymentIntent);
				// This screen is finished, so leaving the payment screen does not return here;
				// that screen's back opens OrderManagerActivity.
				finish();
				break;
		}
	}
}
