/*
 * Lets the shipper rate an order's driver and leave a comment, then posts orderId, driverScore and
 * comment to /order/evaluate once the rating is at least half a star. It also registers itself
 * with the WeChat SDK as the event handler, both for the starting Intent and for any later one
 * delivered to onNewIntent; onResp only logs the response fields. Back clears the task and starts
 * MainActivity, while the navigation bar's left button just finishes. The class is marked
 * deprecated.
 */
package co.norrorel.shipperclient.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.callback.ListCallback;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.parser.BooleanParser;
import co.norrorel.shipperclient.utils.ToastUtil;
import co.norrorel.shipperclient.views.NavigationBar;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.wxapi.ComplainDialog;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * EvaluationActivity.java<br/>
 * 订单评价界面
 */
@Deprecated
public class EvaluationActivity extends MvpActivity implements View.OnClickListener, ListCallback, IWXAPIEventHandler
{
	/**
	 * Created at the top of onCreate; onNewIntent relies on it already being set.
	 */
	private IWXAPI wxApi;

	private NavigationBar navigationBar;

	private ImageView driverPortraitImageView;
	private TextView driverNameTextView;
	private TextView licenseNumberTextView;
	private TextView orderNumberTextView;
	private RatingBar driverEvaluationRatingBar;
	private ImageButton callButton;
	RatingBar evaluateDriverRatingBar;
	private EditText commentEditText;
	Button commitButton;

	private Bundle extras;

	/**
	 * Read once in onCreate, 0 if the extra is missing, and not refreshed when onNewIntent
	 * delivers another Intent.
	 */
	private int orderId;

	/**
	 * {@inheritDoc} onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_old_evaluation);

		// 微信API
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// Passes the starting Intent to the WeChat SDK with this activity as handler, so onReq or
		// onResp may be called for it.
		wxApi.handleIntent(getIntent(), this);

		extras = getIntent().getExtras();
		// getExtras() returns null for an Intent without extras, so this screen must be started
		// with a Bundle.
		orderId = extras.getInt("orderId");

		navigationBar = (NavigationBar) findViewById(R.id.activity_evaluation_navigation_bar);
		navigationBar.leftButton.setBackgroundResource(R.drawable.icon_back);
		navigationBar.titleView.setText(R.string.activity_evaluation_title);
		navigationBar.rightButton.setVisibility(View.GONE);

		driverPortraitImageView = (ImageView) findViewById(R.id.activity_evaluation_driver_portrait_imageview);
		driverNameTextView = (TextView) findViewById(R.id.activity_evaluation_driver_name_textview);
		licenseNumberTextView = (TextView) findViewById(R.id.activity_evaluation_license_number_textview);
		orderNumberTextView = (TextView) findViewById(R.id.activity_evaluation_order_number_textview);
		driverEvaluationRatingBar = (RatingBar) findViewById(R.id.activity_evaluation_driver_evaluation_rating_bar);
		callButton = (ImageButton) findViewById(R.id.activity_evaluation_call_imagebutton);

		evaluateDriverRatingBar = (RatingBar) findViewById(R.id.activity_evaluation_evaluate_driver_rating_bar);
		commentEditText = (EditText) findViewById(R.id.activity_evaluation_comment_et);

		commitButton = (Button) findViewById(R.id.activity_evaluation_commit_button);


		// listener

		navigationBar.leftButton.setOnClickListener(this);
		navigationBar.rightButton.setOnClickListener(this);

		callButton.setOnClickListener(this);

		commitButton.setOnClickListener(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent runs first, so a later getIntent() returns this Intent rather than the one the
		// activity started with.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResult(ArrayList items, String tag)
	{

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onBackPressed()
	{
		Intent mainIntent = new Intent(this, MainActivity.class);
		// NEW_TASK with CLEAR_TASK removes every activity in the task, leaving MainActivity as the
		// only one in it.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(mainIntent);
		finish();
	}

	/**
	 * 提交司机评价
	 */
	private void submitEvaluation()
	{
		Map<String, String> params = new HashMap<>();
		params.put("orderId", orderId + "");
		// getRating() is a float, so the score goes out as text such as 3.5, or 4.0 for four
		// stars.
		params.put("driverScore", evaluateDriverRatingBar.getRating() + "");
		params.put("comment", commentEditText.getText().toString());
		// BooleanParser reads the reply, and EvaluateCallback receives it along with this
		// activity.
		new RequestBuilder()
				.url(UrlUtils.getUrl("/order/evaluate"))
				.params(params)
				.parser(new BooleanParser())
				.callback(new EvaluateCallback(this))
				.send();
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
				// Unlike onBackPressed, this only closes the screen and returns to whatever lies
				// below it.
				finish();
				break;

			case R.id.navigation_bar_view_right_item:
				new ComplainDialog(EvaluationActivity.this, this, R.style.Dialog, this).show();

				break;

			case R.id.activity_evaluation_commit_button:

				// 判断对司机评分是否少于半颗星无法提交
				if (evaluateDriverRatingBar.getRating() < 0.5f)
				{
					ToastUtil.showShortRes(R.string.valuate_driver_plear);
				}
				else
				{
					submitEvaluation();
				}
				break;
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onReq(BaseReq req)
	{

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResp(BaseResp resp)
	{
		// Logs every field before the type check, so every response is logged, whether it is a
		// payment or not.
		Log.d("EvaluationActivity", "onPayFinish, errCode = " + resp.errCode);
		Log.d("EvaluationActivity", "onPayFinish, openId = " + resp.openId);
		Log.d("EvaluationActivity", "onPayFinish, transaction = " + resp.transaction);
		Log.d("EvaluationActivity", "onPayFinish, errStr = " + resp.errStr);

		// Only payment responses reach the switch; codes other than 0, -1 and -2 match no case.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
		{
			// Each case is empty, so apart from the log lines a payment result has no effect here.
			switch (resp.errCode)
			{
				// 支付成功
				case 0:
					break;

				// 支付失败
				case -1:

					break;

				// 取消支付
				case -2:

					break;
			}
		}
	}
}
