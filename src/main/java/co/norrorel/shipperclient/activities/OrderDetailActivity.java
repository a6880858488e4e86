/*
 * Shows one order's detail screen and drives its follow-up actions. onCreate binds views, reads
 * driverId, orderId and className from the launching Intent, builds the share popup and starts
 * loadDriver and loadOrder. bindOrder takes a loaded Order, stores it, refreshes service rows
 * through updateStatusViews and fills the place list through refreshPlaceList. Bound view clicks
 * reach onButterClick, while navigation bar and popup buttons reach onClick; these open the pay,
 * extra-service, trace, cost or share flows, and the pay and extra-service screens report back
 * through onActivityResult under request codes 1049 and 1048. onEventMainThread handlers update
 * the pay views or reload data for the order on screen.
 */
package co.norrorel.shipperclient.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.events.DriverConfirmedEvent;
import co.norrorel.shipperclient.events.EvaluatedEvent;
import co.norrorel.shipperclient.events.OrderHasPaidEvent;
import co.norrorel.shipperclient.events.UpdateOrderEvent;
import co.norrorel.shipperclient.constant.AppConstants;
import co.norrorel.shipperclient.model.Consignee;
import co.norrorel.shipperclient.model.DriverDetail;
import co.norrorel.shipperclient.model.Location;
import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.model.OrderDetail;
import co.norrorel.shipperclient.model.OrderRecord;
import co.norrorel.shipperclient.request.api.OrderApi;
import co.norrorel.shipperclient.utils.PhoneUtil;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;
import co.norrorel.shipperclient.utils.WeChatShare;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.views.DriverView;
import co.norrorel.shipperclient.views.views.NavigationBar;
import co.norrorel.shipperclient.views.views.PopupFrameWindow;
import co.norrorel.shipperclient.views.views.PopupFrameWindowListener;
import co.norrorel.shipperclient.views.views.SimplePlaceView;
import co.norrorel.shipperclient.wxapi.WXPayEntryActivity;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class OrderDetailActivity extends MvpActivity implements View.OnClickListener, PopupFrameWindowListener{
	@BindView(R.id.order_status_tv)
	TextView statusTextView;
	@BindView(R.id.navigation_bar)
	NavigationBar navigationBar;
	@BindView(R.id.order_number_tv)
	TextView orderNumberTextView;
	@BindView(R.id.order_price_tv)
	TextView priceTextView;
	@BindView(R.id.order_type_tv)
	TextView orderTypeTextView;
	@BindView(R.id.order_time_tv)
	TextView orderTimeTextView;
	@BindView(R.id.order_trace_ll)
	LinearLayout placeListLl;
	@BindView(R.id.order_info_ll)
	LinearLayout orderInfoLl;
	@BindView(R.id.trace_cb_one)
	CheckBox orderTraceStatusCheckBoxOne;
	@BindView(R.id.trace_cb_two)
	CheckBox orderTraceStatusCheckBoxTwo;
	@BindView(R.id.trace_cb_three)
	CheckBox orderTraceStatusCheckBoxThree;
	@BindView(R.id.trace_cb_four)
	CheckBox orderTraceStatusCheckBoxFour;
	@BindView(R.id.share_button)
	ImageButton shareButton;
	@BindView(R.id.pay_ll)
	LinearLayout payLl;
	@BindView(R.id.tv_upstairs)
	TextView needUpstairs;
	@BindView(R.id.tv_num_upstairs)
	TextView numUpstairs;
	@BindView(R.id.tv_check)
	TextView needCheck;
	@BindView(R.id.tv_num_check)
	TextView numCheck;
	@BindView(R.id.tv_carry)
	TextView needCarry;
	@BindView(R.id.tv_receipt)
	TextView needReceipt;
	@BindView(R.id.tv_follow_vehicle)
	TextView followVehicle;
	@BindView(R.id.refreshLayout)
	SwipeRefreshLayout refreshLayout;
	@BindView(R.id.show_all)
	TextView showAll;
	@BindView(R.id.tv_pay_text)
	TextView payText;
	@BindView(R.id.tv_fixed)
	TextView fixedText;
	@BindView(R.id.driverView)
	DriverView driverView;
	/**
	 * Read from the launching Intent with a default of 0; used for the order request, the trace
	 * screen and the share link.
	 */
	private int  orderId;
	private int driverId;
	/**
	 * Compared in onBackPressed; getStringExtra returns null when the extra is absent, which the
	 * literal-first equals call tolerates.
	 */
	private String className = "";
	/**
	 * Null until bindOrder runs, which is why the event handlers and the price click check it
	 * first.
	 */
	private Order order;
	DriverDetail driver;
	/**
	 * The popup and shareView are built once in onCreate and reused for every share click.
	 */
	private PopupFrameWindow sharePopup;
	private View shareView;
	private Button wechatButton;
	private Button wechatTimelineButton;
	private Button qqButton;
	/**
	 * Once set to true it is never reset, so every later rebuild of the place list shows all
	 * drop-offs.
	 */
	boolean showAllPlaces = false;
	/**
	 * Stays empty until the last step of onCreate; its query string ends in "channel=" so each
	 * share button's suffix becomes the channel value.
	 */
	String shareUrl = "";

	/**
	 * GONE rather than INVISIBLE, so hidden rows also give up their layout space.
	 */
	private void setViewVisible(View view, boolean isVisible) {
		if (isVisible) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Stores the order and refreshes the screen from it; it can run again on each reload, so only
	 * fields that may change are rewritten every time.
	 */
	void bindOrder(Order order) {
		this.order = order;
		updateStatusViews(this.order);
		if (this.order.isFixed()) {
			fixedText.setVisibility(View.VISIBLE);
		} else {
			fixedText.setVisibility(View.GONE);
		}
		ArrayList<OrderRecord> traces = this.order.getTraces();
		// The current status is taken from the last trace record, so the order must carry at least
		// one trace.
		int status = traces.get(traces.size() -1).getOrderStatus();
		// The place list is only empty before the first bind, so the order number, type, time and
		// places are filled once and kept across reloads.
		if (placeListLl.getChildCount() == 0) {
			orderNumberTextView.setText(String.valueOf(this.order.getOrderNo()));
			// Types 1, 2 and 3 each set a colour and label; any other value leaves the layout's
			// own text.
			switch (this.order.getOrderType()) {
			case 1:
				orderTypeTextView.setTextColor(getResources().getColor(R.color.color_red));
				orderTypeTextView.setText(R.string.instant_order);
				break;
			case 2:
				orderTypeTextView.setTextColor(getResources().getColor(R.color.color_green));
				orderTypeTextView.setText(R.string.appointment_order);
				break;
			case 3:
				orderTypeTextView.setTextColor(getResources().getColor(R.color.color_purple));
				orderTypeTextView.setText(R.string.delivery_order);
				break;
			default:
				break;
			}
			orderTimeTextView.setText(this.order.getShipperTime());
			refreshPlaceList();
		}
		// The total price is formatted by TextUtil and given the 元 suffix on every bind.
		priceTextView.setText(TextUtil.formatPrice(this.order.getBill().getTotalPrice()) + "元");
		// The pay bar is hidden first so that only the status check below can show it again.
		payLl.setVisibility(View.GONE);
		// The checkboxes are only ever checked here, never cleared, so a status that moves
		// backwards leaves them ticked.
		if (status >= 3) {
			orderTraceStatusCheckBoxTwo.setChecked(true);
		}
		if (status >= 4) {
			orderTraceStatusCheckBoxThree.setChecked(true);
			// The pay bar is shown only when status is at least 4, the order is unpaid, the pay
			// type is not 12 and claimPaid is not 1; e.g. status 5, unpaid, pay type 3, claimPaid
			// 0 shows it.
			if (this.order.isPayStatus() || this.order.getPayType() == 12) {
				payLl.setVisibility(View.GONE);
			} else {
				payLl.setVisibility(View.VISIBLE);
				if (this.order.getClaimPaid() == 1) {
					payLl.setVisibility(View.GONE);
				}
			}
		}
		if (this.order.isPayStatus()) {
			statusTextView.setText("已付款");
		} else {
			statusTextView.setText("待付款");
			payText.setText("待付款：" + "￥" + TextUtil
					.formatPrice(this.order.getBill().getTotalPrice()));
		}
		// At status 7 with payment done, a driver score of exactly 0.0 opens WXPayEntryActivity
		// with the driver and order ids, and the share button appears unless the order channel is
		// 2.
		if (status == 7) {
			orderTraceStatusCheckBoxFour.setChecked(true);
				if (this.order.isPayStatus()) {
					if (this.order.getDriverScore() == 0.0) {
						Intent intent = new Intent(OrderDetailActivity.this, WXPayEntryActivity.class);
						intent.putExtra("driverId", order.getDriverId());
						intent.putExtra("orderId", order.getId());
						startActivity(intent);
					}
					if (this.order.getOrderChannel() != 2) {
						shareButton.setVisibility(View.VISIBLE);
					}
				}
		}
	}

	/**
	 * Rebuilds the list: a start view made from the shipper fields, then one view per shown
	 * consignee. With three consignees and showAllPlaces false, i starts at 2 so only the last
	 * drop-off follows the start; after show_all is clicked all three are added.
	 */
	private void refreshPlaceList() {
		placeListLl.removeAllViews();
		Location startPlace = new Location();
		startPlace.setAddress(this.order.getShipperAddress());
		startPlace.setCity(this.order.getShipperAddressDetail());
		// The stored pair is read in reverse: index 1 goes to the first LatLonPoint argument and
		// index 0 to the second, so "116.4,39.9" yields (39.9, 116.4).
		String[] latLng = order.getLngAndLat().split(",");
		startPlace.setLatLon(new LatLonPoint(Double.valueOf(latLng[1]), Double.valueOf(latLng[0])));
		startPlace.setDistrict(this.order.getShipperAddressOptional());
		startPlace.setStatus(1);
		SimplePlaceView startView = new SimplePlaceView(this);
		startView.setData(startPlace);
		startView.setNavigateVisible(false);
		placeListLl.addView(startView);
		int i;
		// A single consignee has nothing to expand, so the full list is forced and the show-all
		// link is hidden.
		if (this.order.getConsignees().size() == 1) {
			showAllPlaces = true;
		}
		if (showAllPlaces) {
			showAll.setVisibility(View.GONE);
			i = 0;
		} else {
			i = this.order.getConsignees().size() - 1;
		}
		for (; i < this.order.getConsignees().size(); i++) {
			Consignee consignee = this.order.getConsignees().get(i);
			Location endPlace = new Location();
			endPlace.setAddress(consignee.getConsigneeAddress());
			endPlace.setCity(consignee.getAddressDetail());
			String[] latLng2 = consignee.getLngAndLat().split(",");
			endPlace.setLatLon(new LatLonPoint(Double.valueOf(latLng2[1]), Double.valueOf(latLng2[0])));
			endPlace.setDistrict(consignee.getAddressOptional());
			endPlace.setStatus(3);
			SimplePlaceView endView = new SimplePlaceView(this);
			endView.setData(endPlace);
			endView.setNavigateVisible(false);
			placeListLl.addView(endView);
		}
	}

	private void loadDriver() {
		OrderApi.getDriver(driverId, new DriverLoadCallback(this));
	}

	final void loadOrder() {
		OrderApi.getOrderDetail(orderId, new OrderRefreshCallback(this));
	}

	/**
	 * Sends the order's service details with the follow and receipt flags copied in from
	 * orderAttach4 and orderAttach3, plus vehicle type and city code; the result comes back under
	 * 1048.
	 */
	private void openOrderExtra() {
		Intent intent = new Intent(this, OrderExtraActivity.class);
		OrderDetail orderServer = order.getOrderServer();
		orderServer.setFollow(order.isOrderAttach4());
		orderServer.setReceipt(order.isOrderAttach3());
		intent.putExtra("extra.order.server", orderServer);
		intent.putExtra("extra.vehicle.type", order.getVehicleType());
		intent.putExtra("extra.city.code", order.getCityCode());
		startActivityForResult(intent, 1048);
	}

	/**
	 * A null result Intent only shows an error toast; otherwise the edited service details are
	 * sent for this order with OrderUpdateCallback handling the reply.
	 */
	private void submitExtraOrder(Intent data) {
		if (data == null) {
			toast("数据错误");
		} else {
			OrderDetail server = data.getParcelableExtra("extra.order.server");
			OrderApi.updateOrderExt(order.getId(), server, new OrderUpdateCallback(this));
		}
	}

	@Override
	public void onDismiss() {

	}

	@Override
	public void onConfirm(int confirmId) {

	}

	/**
	 * When claimPaid is 1 no pay screen opens; at status 4 or above the checkboxes are ticked and
	 * the pay bar ends hidden in every branch, since claimPaid is 1. Otherwise PayActivity
	 * receives the order and reports back under 1049.
	 */
	private void onPayClicked() {
		if (order.getClaimPaid() == 1) {
			if (order.getOrderStatus() >= 4) {
				orderTraceStatusCheckBoxTwo.setChecked(true);
				orderTraceStatusCheckBoxThree.setChecked(true);
				if (order.isPayStatus() || order.getPayType() == 12) {
					payLl.setVisibility(View.GONE);
				} else {
					payLl.setVisibility(View.VISIBLE);
					if (order.getClaimPaid() == 1) {
						payLl.setVisibility(View.GONE);
					}
				}
			}
		} else {
			Intent intent = new Intent(OrderDetailActivity.this, PayActivity.class);
			intent.putExtra("extra.order.Parcelable", order);
			startActivityForResult(intent, 1049);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored for both request codes.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1049:
					// The toast differs only when the result carries a true payByCash extra; in
					// both cases the screen is marked paid and the pay bar and price-adjust item
					// are hidden.
					if (data != null && data.getExtras() != null
							&& data.getExtras().getBoolean("payByCash")) {
						ToastUtil.showShortText("支付成功，等待司机确认已收现金");
					} else {
						ToastUtil.showShortText("支付成功");
					}
					statusTextView.setText("已付款");
					payLl.setVisibility(View.GONE);
					navigationBar.rightItem.setVisibility(View.GONE);
					break;
				case 1048:
					submitExtraOrder(data);
					break;
			}
		}
	}

	/**
	 * The right navigation item shows only for channel 2 orders that are not fixed, not paid and
	 * not of type 3. The check and upstairs counts are written in both branches, so the label
	 * keeps the count even while hidden; e.g. checkNum 5 gives "5件".
	 */
	private void updateStatusViews(Order order) {
		if (order.getOrderChannel() == 2 && !order.isFixed() && !order.isPayStatus()) {
			navigationBar.rightItem.setVisibility(View.VISIBLE);
		} else {
			navigationBar.rightItem.setVisibility(View.GONE);
		}
		if (order.getOrderType() == 3) {
			navigationBar.rightItem.setVisibility(View.GONE);
		}
		if (order.getOrderServer().isCheck() && order.getOrderServer().getCheckNum() > 0) {
			setViewVisible(needCheck, true);
			setViewVisible(numCheck, true);
			numCheck.setText(String.format("%s件", order.getOrderServer().getCheckNum()));
		} else {
			setViewVisible(needCheck, false);
			setViewVisible(numCheck, false);
			numCheck.setText(String.format("%s件", order.getOrderServer().getCheckNum()));
		}
		if (order.getOrderServer().isUpstairs() && order.getOrderServer().getUpstairsNum() > 0) {
			setViewVisible(needUpstairs, true);
			setViewVisible(numUpstairs, true);
			numUpstairs.setText(String.format("%s层", order.getOrderServer().getUpstairsNum()));
		} else {
			setViewVisible(needUpstairs, false);
			setViewVisible(numUpstairs, false);
			numUpstairs.setText(String.format("%s层", order.getOrderServer().getUpstairsNum()));
		}
		setViewVisible(needCarry, order.getOrderServer().isMove());
		setViewVisible(needReceipt, order.isOrderAttach3());
		setViewVisible(followVehicle, order.isOrderAttach4());
	}

	@Override
	public void onBackPressed() {
		// Coming from the driver selection flow, the order manager is started with
		// isFromOrderStatusActivity before this screen closes; any other origin just closes.
		if ("WaitAndSelectDriverActivity".equals(className)) {
			Intent intent = new Intent(OrderDetailActivity.this, OrderManagerActivity.class);
			intent.putExtra("isFromOrderStatusActivity", true);
			startActivity(intent);
			super.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@OnClick({R.id.pay_button, R.id.show_all, R.id.order_trace_detail_button, R.id.contact_service_button, R.id.share_button, R.id.ll_order_price})
	public void onButterClick(View view) {
		switch (view.getId()) {
			case R.id.pay_button:
				onPayClicked();
				break;
			case R.id.show_all:
				showAllPlaces = true;
				refreshPlaceList();
				break;
			case R.id.contact_service_button:
				PhoneUtil.call(AppConstants.servicePhone);
				break;
			case R.id.order_trace_detail_button:
				Intent traceIntent = new Intent(OrderDetailActivity.this, OrderTrackActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("orderId", String.valueOf(orderId));
				bundle.putParcelable("driver", driver);
				traceIntent.putExtras(bundle);
				startActivity(traceIntent);
				break;
			case R.id.share_button:
				// Clearing the content layout before adding shareView avoids adding a view that
				// still has a parent, since the same shareView is reused on every share click.
				sharePopup.getContentLayout().removeAllViews();
				sharePopup.hideTitle();
				sharePopup.hideConfirmButton();
				sharePopup.getContentLayout().addView(shareView);
				sharePopup.show(getWindow().getDecorView());
				// The listener is set after show; onDismiss and onConfirm do nothing here.
				sharePopup.setListener(this);
				break;
			case R.id.ll_order_price:
				// Cost details open only for a loaded order that is not fixed and not of type 3.
				if (order != null && !order.isFixed() && order.getOrderType() != 3) {
					Intent i = new Intent(this, CostDetailActivity.class);
					Bundle b = new Bundle();
					b.putParcelable("extra.order.Parcelable", order);
					i.putExtras(b);
					startActivity(i);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_bar_view_left_item:
			this.onBackPressed();
			break;
		case R.id.navigation_bar_view_right_item:
			openOrderExtra();
			break;
		case R.id.pop_content_share_simple_wechat:
			// The suffix appended to shareUrl tells the share target apart.
			WeChatShare.shareToSession(this, shareUrl + "sw", "小蜂送您大红包", "商户注册即可获得优惠券", null);
			break;
		case R.id.pop_content_share_simple_wechat_timeline:
			WeChatShare.shareToTimeline(this, shareUrl + "sf", "小蜂送您大红包", "商户注册即可获得优惠券", null);
			break;
			default:
				break;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		ButterKnife.bind(this);
		// The ids must be read before loadDriver and loadOrder run, since both requests use these
		// fields.
		driverId = getIntent().getIntExtra("driverId", 0);
		orderId = getIntent().getIntExtra("orderId", 0);
		className = getIntent().getStringExtra("className");
		navigationBar.leftItem.setImageResource(R.drawable.icon_back);
		navigationBar.leftItem.setOnClickListener(this);
		navigationBar.centerItem.setText("订单详情");
		navigationBar.rightItem.setText("价格调整");
		// Hidden until updateStatusViews decides from the loaded order whether price adjustment
		// applies.
		navigationBar.rightItem.setVisibility(View.GONE);
		navigationBar.rightItem.setOnClickListener(this);
		// 分享
		sharePopup = new PopupFrameWindow(this);
		shareView = LayoutInflater.from(this).inflate(R.layout.pop_content_share_simple, null);
		wechatButton = (Button) shareView.findViewById(R.id.pop_content_share_simple_wechat);
		wechatTimelineButton = (Button) shareView.findViewById(R.id.pop_content_share_simple_wechat_timeline);
		qqButton = (Button) shareView.findViewById(R.id.pop_content_share_simple_qq);
		wechatButton.setOnClickListener(this);
		wechatTimelineButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		refreshLayout.setColorSchemeResources(R.color.color_primary);
        refreshLayout.setOnRefreshListener(new OrderDetailRefreshListener(this));
		loadDriver();
        loadOrder();
		// The order number in the link is 1000000 plus the order id, so orderId 42 gives 1000042.
		shareUrl = "http://m.shipper.example/u/html/share-order.html?orderNo=" + (1000000 + orderId) + "&clientFrom=Android&channel=";
	}

	@SuppressWarnings("UnusedDeclaration")
	public void onEventMainThread(DriverConfirmedEvent event) {
		// The received driverId is compared against the current order's id before the paid state
		// is shown.
		if (null != order && event.driverId == order.getId()) {
			ToastUtil.showShortText("司机已确认收款");
			statusTextView.setText("已付款");
			payLl.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("UnusedDeclaration")
	public void onEventMainThread(EvaluatedEvent event) {
		// The rating is stored on the matching order, then the order is reloaded whatever order
		// the event names.
		if (null != order && order.getId() == event.orderId) {
			order.setDriverScore(event.rating);
		}
		loadOrder();
	}

	@SuppressWarnings("UnusedDeclaration")
	public void onEventMainThread(OrderHasPaidEvent event) {
		if (null != order && event.orderId == order.getId()) {
			statusTextView.setText("已付款");
			payLl.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("UnusedDeclaration")
	public void onEventMainThread(UpdateOrderEvent event) {
		// Only an event for the order on screen reloads both the order and the driver.
		if (null != order && event.orderId == order.getId()) {
			loadOrder();
			loadDriver();
		}
	}
}
