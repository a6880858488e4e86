/*
 * Runs the shipper's whole ordering flow on one screen by swapping an order-form fragment and a
 * payment fragment into the same content container and reconfiguring the navigation bar and
 * confirm button for each. For a logged-in user, the confirm button drives the flow. On the form,
 * goToPayment validates the input and copies the form's values into orderBundle. On the payment
 * page, onClick reads that bundle back by the same keys, builds string parameters and posts them
 * to /order/create. The price values set by updatePrice feed recalculatePrice and the cost label.
 * Location fixes fill the start address and the stored city, and each resume runs the
 * mock-location warning and a once-per-process update check.
 */
package co.norrorel.shipperclient.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.norrorel.shipperclient.App;
import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.dialog.UpdateDialogBuilder;
import co.norrorel.shipperclient.fragments.DiscountListener;
import co.norrorel.shipperclient.fragments.OrderFormFragment;
import co.norrorel.shipperclient.fragments.PageFragment;
import co.norrorel.shipperclient.fragments.PaymentFragment;
import co.norrorel.shipperclient.fragments.PriceListener;
import co.norrorel.shipperclient.model.City;
import co.norrorel.shipperclient.model.VersionInfo;
import co.norrorel.shipperclient.constant.CityVehicleStore;
import co.norrorel.shipperclient.constant.AppConfig;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.api.AppUpdateApi;
import co.norrorel.shipperclient.request.parser.DoubleParser;
import co.norrorel.shipperclient.request.parser.VehicleListParser;
import co.norrorel.shipperclient.services.SimpleDownloadService;
import co.norrorel.shipperclient.utils.LocationHelper;
import co.norrorel.shipperclient.utils.PhoneUtil;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;
import co.norrorel.shipperclient.views.NavigationBar;
import co.norrorel.shipperclient.views.activities.MvpActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends MvpActivity implements View.OnClickListener, PriceListener, DiscountListener, AMapLocationListener {
    private NavigationBar navigationBar;
    private Button confirmButton;

    /**
     * goToPayment fills this bundle and onClick reads it back when submitting, so the key names
     * must match in both places; for example, the end point travels under "startEndPoiItem".
     */
    Bundle orderBundle;    // 下单所需数据
    /**
     * Recomputed from currentFragment just before each use, so the stored value only reflects the
     * most recent check.
     */
    boolean onPaymentPage = false;

    /**
     * Holds either orderFormFragment or paymentFragment; onBackPressed casts it to
     * OrderFormFragment whenever it is not a PaymentFragment.
     */
    private PageFragment currentFragment;    // 当前Fragment
    private OrderFormFragment orderFormFragment; // 下单
    private PaymentFragment paymentFragment; // 支付

    private LinearLayout bottomLayout;
    private LinearLayout discountLayout;
    private LinearLayout costLayout;
    private TextView costTipView;
    private TextView costView;
    private TextView discountView;

    /**
     * Static, so it is shared by every instance in the process: once checkVersion sets it, later
     * resumes and new activities skip the update check.
     */
    public static boolean updateChecked = false;    // 是否已经检查更新
    /**
     * Static flag checked in onResume; a logged-in resume with it set restarts location and clears
     * it, because onPause always stops the client.
     */
    public static boolean needRefreshLocation = false; // 是否需要刷新定位

    /**
     * Last non-null fix, stored by onLocationChanged before its fields are used for the start
     * point and the city.
     */
    AMapLocation currentLocation = null; // 定位信息

    private AMapLocationClient locationClient;

    /**
     * 优惠信息、价格信息从发送订单页面获取
     */
    private float discountValue;

    /**
     * Coupon amount from the last updatePrice call; it only affects the payable amount once
     * recalculatePrice runs.
     */
    private float couponValue;

    /**
     * Full cost before any deduction, parsed from the cost string in updatePrice.
     */
    float totalPrice;

    /**
     * Cost minus discount as set by updatePrice; recalculatePrice may subtract the coupon once
     * more, and the result is what costView shows.
     */
    float payableAmount;

    /**
     * Kept so showFakeLocationWarning can tell that a warning is already on screen and not stack a
     * second one.
     */
    AlertDialog fakeLocationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Passes this activity as the listener; onLocationChanged stops the client again after its
        // first non-null fix.
        locationClient = LocationHelper.startLocation(this);

        // An empty city name means no city is stored yet; the city button then stays hidden and no
        // vehicles are requested here, leaving both to the first successful location fix.
        City city = CityVehicleStore.loadCurrentCity();

        // 标题栏
        navigationBar = (NavigationBar) findViewById(R.id.activity_main_navigationbar);
        // 控件的隐藏显示状态需要根据需求进行设定
        navigationBar.leftButton.setBackgroundResource(R.drawable.titlebar_mine);
        navigationBar.titleView.setText(R.string.select_payment_type);
        navigationBar.titleView.setVisibility(View.GONE);

        // 首页默认加载OrderFragment

        if (TextUtil.isEmpty(city.getCityName())) {

            // 如果城市为空，也就是没有定位到当前城市，先隐藏该按钮
            navigationBar.centerButton.setVisibility(View.GONE);

        } else {
            navigationBar.centerButton.setVisibility(View.VISIBLE);
            navigationBar.centerButton.setText(city.getCityName());
            // Vehicle codes are cached per city code; a null or empty list triggers a server load
            // through loadVehicles.
            ArrayList vehicles = CityVehicleStore.listVehicleCodes(CityVehicleStore.loadCurrentCity().getCityCode());
            if (vehicles == null || vehicles.size() == 0) {
                // 如果没有车辆信息则从服务器刷新
                this.loadVehicles(CityVehicleStore.loadCurrentCity().getCityCode());
            }
        }
        navigationBar.centerButton.setOnClickListener(this);
        navigationBar.rightButton.setText(R.string.my_orders);

        navigationBar.leftButton.setOnClickListener(this);
        navigationBar.rightButton.setOnClickListener(this);

        confirmButton = (Button) findViewById(R.id.activity_main_confirm_button);
        confirmButton.setOnClickListener(this);

        // Runs before the bottom views are looked up; it only touches navigationBar, confirmButton
        // and the fragment, which are ready by this point.
        this.showOrderForm();

        bottomLayout = (LinearLayout) findViewById(R.id.activity_main_bottom_ll);
        discountLayout = (LinearLayout) findViewById(R.id.activity_main_discount_ll);
        costLayout = (LinearLayout) findViewById(R.id.activity_main_cost_ll);
        costTipView = (TextView) findViewById(R.id.activity_main_cost_tip_textview);

        costView = (TextView) findViewById(R.id.activity_main_cost_textview);
        discountView = (TextView) findViewById(R.id.activity_main_discount_textview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both checks run only for a logged-in user; checkVersion itself guards with the static
        // flag, so repeated resumes send at most one request.
        if (ShipperPrefs.isLoggedIn()) {
            showFakeLocationWarning();
            checkVersion();
            if (needRefreshLocation) {
                locationClient = LocationHelper.startLocation(this);
                needRefreshLocation = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location is stopped on every pause but restarted in onResume only when
        // needRefreshLocation is set.
        LocationHelper.stopLocation(locationClient);
    }

    /**
     * Shown only when the server's version code is greater than the installed one; for example,
     * installed 5 with info 6 shows the dialog, while info 5 or null shows nothing. A forced
     * update makes the dialog non-cancelable, drops the "later" button and puts a warning before
     * the change notes.
     */
    void showUpdateDialog(VersionInfo info) {
        if (info != null && info.getVersionCode() > App.getVersionCode()) {
            // 有新版本
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("检查到新版本:" + info.getVersionName())
                    .setPositiveButton("立即更新", new UpdateNowListener(this, info));
            String msg = "";
            if (info.isForceUpdate()) {
                msg += "本次升级将影响到客户端正常使用，请立即下载并更新客户端\n\n";
                builder.setCancelable(false);
            } else {
                builder.setNegativeButton("下次再说", new UpdateLaterListener(this));
            }
            if(!TextUtil.isEmpty(info.getUpdateInfo())){
                msg+="本次更新内容\n\n";
                msg+=info.getUpdateInfo();
            }
            builder.setMessage(msg);
            builder.show();
        }
    }

    /**
     * 提交订单
     *
     * @param map
     */
    private void submitOrder(HashMap map) {
        // A non-cancelable progress dialog blocks input while the request runs; it is handed to
        // OrderSubmitCallback, which receives the outcome.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        RequestBuilder httpRequestBuilder = new RequestBuilder();
        // Sends the parameter map to /order/create, with DoubleParser reading the response and
        // OrderSubmitCallback handling the result.
        httpRequestBuilder.url(UrlUtils.getUrl("/order/create")).params(map).parser(new DoubleParser())
                .callback(new OrderSubmitCallback(this, progressDialog)).send();
    }

    /**
     * 处理升级
     *
     * @param info
     */
    void handleUpdate(VersionInfo info) {
        // Does nothing without info or a download URL. A forced update opens a blocking download
        // dialog; otherwise the download runs in a background service and a toast is shown.
        if (info == null || TextUtil.isEmpty(info.getUrl())) {
            return;
        }
        if (info.isForceUpdate()) {
            downloadUpdate(info);
        } else {
            startDownloadService(info);
            toast("开始下载");
        }
    }

    /**
     * 下载更新
     *
     * @param info
     */
    private void downloadUpdate(VersionInfo info) {
        // Non-cancelable, so a forced update's download dialog cannot be dismissed by the user.
        new UpdateDialogBuilder(this).setData(info).setTitle("正在下载更新").setCancelable(false).build().show();
    }

    /**
     * 启动下载更新服务
     *
     * @param info
     */
    private void startDownloadService(VersionInfo info) {
        // The service receives the URL and the configured file name. Any exception from starting
        // it is caught and ignored, so handleUpdate shows its toast either way.
        try {
            Intent intent = new Intent(this, SimpleDownloadService.class);
            intent.putExtra("url", info.getUrl());
            intent.putExtra("name", AppConfig.appFileName);
            this.startService(intent);
        } catch (Exception e) {
        }
    }

    private void showFakeLocationWarning() {
        // Shown only when mock locations are enabled on the device, the config disallows them, and
        // no earlier warning is still showing; both buttons get listeners that hold this activity.
        if (PhoneUtil.isMockLocationEnabled() && !AppConfig.allowMockLocation && (fakeLocationDialog == null || !fakeLocationDialog.isShowing())) {
            fakeLocationDialog = new AlertDialog.Builder(this).setTitle("警告").setMessage("禁止位置模拟").setCancelable(false)
                    .setPositiveButton("关闭模拟", new FakeLocationConfirmListener(this)).setNegativeButton("取消", new FakeLocationCancelListener(this)).show();
        }
    }

    /**
     * 检查更新
     */
    private void checkVersion() {
        // The flag is set before the asynchronous request, so the check runs once per process even
        // if that request fails.
        if (!MainActivity.updateChecked) {
            MainActivity.updateChecked = true;
            AppUpdateApi.checkUpdate(new VersionCheckCallback(this));
        }
    }

    /**
     * 获取车辆配送数据
     */
    public void loadVehicles(String cid) {
        // The city code is the only parameter; VehicleListCallback receives the parsed list.
        HashMap<String, String> params = new HashMap<>();
        params.put("cityCode", cid);
        RequestBuilder httpRequestBuilder = new RequestBuilder();
        httpRequestBuilder.url(UrlUtils.getUrl("/city/vehicles")).parser(new VehicleListParser()).params(params)
                .callback(new VehicleListCallback(this)).send();
    }

    @Override
    public void updatePrice(String cost, String discount, String coupon) {
        // Each string is parsed with Float.valueOf, so a null or non-numeric value throws. With
        // cost "100", discount "10" and coupon "5", totalPrice becomes 100, payableAmount 90 and
        // costView shows "90.0". The discount label shows "10", and the coupon is stored but not
        // yet subtracted. A zero discount hides the discount row.
        costTipView.setVisibility(View.GONE);
        costLayout.setVisibility(View.VISIBLE);
        confirmButton.setEnabled(true);
        this.totalPrice = Float.valueOf(cost);
        this.payableAmount = Float.valueOf(cost) - Float.valueOf(discount);
        // Float concatenation gives text such as "90.0", so goToPayment's "0" check matches only
        // the literal "0" that recalculatePrice writes.
        costView.setText(this.payableAmount + "");
        this.discountValue = Float.valueOf(discount);
        this.couponValue = Float.valueOf(coupon);

        discountView.setText(discount);

        if(this.discountValue == 0) {
            discountLayout.setVisibility(View.GONE);
        } else {
            discountLayout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void updateDiscountVisibility(int totalLenght) {
        // The discount row is hidden only when the argument is exactly 12; any other value shows
        // it.
        if(totalLenght == 12){
            discountLayout.setVisibility(View.GONE);
        }  else {
            discountLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示收银台页面，切换fragment
     */
    public void goToPayment() {
            // Checks run in order, and the first failure shows its toast and stops: start point,
            // end point, time, vehicle type (0 means none chosen), and finally a cost label of
            // "0".
            if (orderFormFragment.getStartPoiItem() == null) {
                ToastUtil.showShortRes(R.string.tip_select_start_address);
            } else if (orderFormFragment.getEndPoiItem() == null) {
                ToastUtil.showShortRes(R.string.tip_select_end_address);
            } else if (TextUtil.isEmpty(orderFormFragment.getSelectedTime())) {
                ToastUtil.showShortRes(R.string.tip_select_time);
            } else if (orderFormFragment.getVehicleType() == 0) {
                ToastUtil.showShortRes(R.string.tip_select_vehicle_type);
            } else if (costView.getText().equals("0")) {
                ToastUtil.showShortRes(R.string.tip_system_wrong_error);
            } else {

                // The same bundle is reused on each visit, so values from a previous visit are
                // overwritten key by key.
                if (orderBundle == null) {
                    orderBundle = new Bundle();
                }
                // 需要的数据从Bundle中获取
                orderBundle.putParcelable("startAddressPoiItem", orderFormFragment.getStartPoiItem());
                orderBundle.putParcelable("startEndPoiItem", orderFormFragment.getEndPoiItem());
                orderBundle.putString("shipper", orderFormFragment.getShipper());
                orderBundle.putString("shipperPhone", orderFormFragment.getShipperPhone());
                orderBundle.putInt("shipperAddressId", orderFormFragment.getShipperAddressId());
                orderBundle.putInt("orderType", orderFormFragment.getOrderType());
                orderBundle.putInt("vehicleType", orderFormFragment.getVehicleType());
                orderBundle.putString("shipperAddress", orderFormFragment.getShipperAddress());
                // 处理及时用车和预约用车时间
                if (orderFormFragment.getOrderType() == 1) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date d = new Date();
                    orderBundle.putString("shipperTime", sdf.format(d));
                } else {
                    orderBundle.putString("shipperTime", orderFormFragment.getShipperTime());
                }
                orderBundle.putString("orderRemark", orderFormFragment.getOrderRemark());
                orderBundle.putBooleanArray("orderAttchArray", orderFormFragment.getOrderAttachArray());
                orderBundle.putFloat("preDistance", orderFormFragment.getPreDistance());
                orderBundle.putString("prePrice", orderFormFragment.getPrePrice());
                // 处理及时用车和预约用车时间
                if (orderFormFragment.getOrderType() == 1) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date d = new Date();
                    orderBundle.putString("selectedTime", sdf.format(d));
                } else {
                    orderBundle.putString("selectedTime", orderFormFragment.getSelectedTime());
                }
                // On submit, poiItems and consigneeInfoArray are read by the same index, so they
                // must have the same length and order.
                orderBundle.putParcelableArray("poiItems", orderFormFragment.getPoiItems());
                orderBundle.putSerializable("consigneeInfoArray", orderFormFragment.getConsigneeInfoList());

                orderBundle.putInt("plusDay", orderFormFragment.getPlusDay());
                orderBundle.putInt("hour", orderFormFragment.getHour());
                orderBundle.putInt("minute", orderFormFragment.getMinute());

                //传递地址是否为当前定位的地址给到结算页面，判断是否提交地址信息

                orderBundle.putBoolean("isCurrentLocation", orderFormFragment.isCurrentLocation());

                // Created once from the first bundle, then given the current bundle through
                // setOrderBundle on every later visit.
                if (paymentFragment == null) {
                    paymentFragment = PaymentFragment.newInstance(orderBundle);
                }
                currentFragment = paymentFragment;
                paymentFragment.setOrderBundle(orderBundle);
                paymentFragment.setListener(this);
                // 切换Fragment
                getSupportFragmentManager().beginTransaction().replace(R.id.activity_main_content_scrollview, paymentFragment).commit();

                // On the payment page, the confirm button reads "commit" and the bar shows a back
                // icon and a title instead of the city and order buttons.
                confirmButton.setText(getString(R.string.commit));

                navigationBar.rightButton.setVisibility(View.GONE);
                navigationBar.leftButton.setBackgroundResource(R.drawable.icon_back);
                navigationBar.centerButton.setVisibility(View.GONE);
                navigationBar.titleView.setVisibility(View.VISIBLE);


                Log.e("url = ", UrlUtils.buildApiUrl(""));
                Log.e("pay notify url =", AppConfig.alipayNotifyUrl);
            }
    }

    /**
     * 显示下单页面
     */
    public void showOrderForm() {
        // The fragment may already exist from onLocationChanged or an earlier visit; reusing it
        // keeps the form's entered values.
        if (orderFormFragment == null) {
            orderFormFragment = OrderFormFragment.newInstance();
        }
        currentFragment = orderFormFragment;

        orderFormFragment.setListener(this);

        getSupportFragmentManager().beginTransaction().replace(R.id.activity_main_content_scrollview, orderFormFragment).commit();

        confirmButton.setText(getString(R.string.text_next));

        navigationBar.rightButton.setVisibility(View.VISIBLE);
        navigationBar.leftButton.setBackgroundResource(R.drawable.titlebar_mine);
        // Applies the same city-button rule as onCreate, reading the stored city again because it
        // may have changed while the payment page was showing.
        City city = CityVehicleStore.loadCurrentCity();
        if (TextUtil.isEmpty(city.getCityName())) {
            navigationBar.centerButton.setVisibility(View.GONE);
        } else {
            navigationBar.centerButton.setVisibility(View.VISIBLE);
            navigationBar.centerButton.setText(city.getCityName());
        }
        navigationBar.titleView.setVisibility(View.GONE);
    }

    /**
     * 使用优惠券之后重新计算支付额度
     */
    @Override
    public void recalculatePrice() {
        // If discount plus coupon reaches the total, the label becomes "0" and payableAmount is
        // left unchanged. Otherwise the coupon is subtracted only while payableAmount differs from
        // total minus both. For example, with total 100, discount 10 and coupon 5, 90 becomes 85,
        // and a repeat call leaves 85. With discount 60 and coupon 50, 110 is at least 100, so "0"
        // is shown.
        if ((discountValue + couponValue) >= this.totalPrice) {
            costView.setText("0");
        } else {
            // 使用了优惠券

            if(payableAmount != (this.totalPrice - discountValue - couponValue)){
                payableAmount -= couponValue;
            }

            costView.setText(payableAmount + "");
            discountView.setText(String.valueOf(discountValue + couponValue));

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("MainFragment", "MainFragment requestCode");
        // RESULT_OK with request code 111 from the city picker stores the chosen city, loads its
        // vehicles and resets the form's vehicle choice. A cancel reloads the vehicles of the
        // stored city.
        if (resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            City c = b.getParcelable("city");

            switch (requestCode) {
                case 111:
                    navigationBar.centerButton.setText(c.getCityName());
                    // 重新选择城市后重置Cache
                    CityVehicleStore.saveCurrentCity(c);   // 把城市用户偏好放入缓存
                    // 加载车型
                    loadVehicles(c.getCityCode());
                    // Vehicle type 0 means none chosen, so goToPayment rejects the order until a
                    // vehicle is picked for the new city.
                    orderFormFragment.setVehicleType(0);
                    orderFormFragment.setVehicleName("");
                    orderFormFragment.getVehicleView().setText("请选择");
                    orderFormFragment.getVehicleView().setTextColor(getResources().getColor(R.color.color_primary));
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            loadVehicles(CityVehicleStore.loadCurrentCity().getCityCode());
        }
    }

    @Override
    public void onBackPressed() {
        // Back on the payment page returns to the form instead of leaving. On the form, an open
        // popup is dismissed first and the default back action still runs.
        onPaymentPage = currentFragment instanceof PaymentFragment;
        if (onPaymentPage) {
            showOrderForm();
        } else {
            if (((OrderFormFragment) currentFragment).getPopup().isShowing()) {
                ((OrderFormFragment) currentFragment).dismissPopup();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            // Sends a logged-out user to login and a logged-in user to the order list.
            case R.id.navigation_bar_view_right_item:
                // 我的订单按钮，可能是登陆按钮
                if (!ShipperPrefs.isLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // 开始Activity
                    i = new Intent(this, OrderManagerActivity.class);
                    startActivity(i);
                }
                break;
            // From the form this opens the profile screen; on the payment page it acts as back to
            // the form.
            case R.id.navigation_bar_view_left_item:
                // 下单界面：点击后到个人资料界面
                if (!ShipperPrefs.isLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    onPaymentPage = currentFragment instanceof PaymentFragment;
                    // 支付界面：点击后返回下单界面
                    if (onPaymentPage) {
                        showOrderForm();
                    } else {
                        // 开始Activity
                        i = new Intent(this, ShipperInfoActivity.class);
                        startActivity(i);
                    }
                }
                break;

            // Opens the city picker with the stored city under request code 111, and
            // onActivityResult handles the answer.
            case R.id.navigation_bar_view_center_button:
                i = new Intent(this, SelectCityActivity.class);
                Bundle b = new Bundle();
                b.putParcelable("city", CityVehicleStore.loadCurrentCity());
                i.putExtras(b);
                startActivityForResult(i, 111);
                break;
            case R.id.activity_main_confirm_button:
                // Login is required both to reach the payment page and to submit.
                if (!ShipperPrefs.isLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }

                onPaymentPage = currentFragment instanceof PaymentFragment;
                // 判断是否处于支付界面;否就去支付界面，是就去订单生成页面
                if (onPaymentPage) {

                    // A pay type of 0 means none is selected, and the order is not submitted.
                    if (paymentFragment.getPayType() == 0) {
                        // 没有选择支付方式
                        ToastUtil.showShortRes(R.string.tip_select_payment_type);
                    } else {
                        // 提交订单
                        // 一个PoiItem包含经纬度和地址信息
                        PoiItem startAddressPoiItem = orderBundle.getParcelable("startAddressPoiItem");
                        PoiItem endAddressPoiItem = orderBundle.getParcelable("startEndPoiItem");

                        boolean[] orderAttrArray = orderBundle.getBooleanArray("orderAttchArray");

                        JSONArray consigneeJSONArray = new JSONArray();
                        // 处理送货分类
                        for (int index = 0; index < orderBundle.getParcelableArray("poiItems").length; index++) {
                            PoiItem poiItem = (PoiItem) (orderBundle.getParcelableArray("poiItems")[index]);
                            HashMap<String, String> consigneeHashMap = (HashMap<String, String>) ((ArrayList) orderBundle
                                    .getSerializable("consigneeInfoArray")).get(index);

                            JSONObject ob = new JSONObject();
                            try {
                                ob.put("consigneeOrder", index + 1);
                                ob.put("consigneeAddress", consigneeHashMap.get("consigneeAddress"));
                                ob.put("addressDetail", consigneeHashMap.get("addressDetail"));
                                ob.put("addressOptional", consigneeHashMap.get("addressOptional"));
                                ob.put("lngAndLat", poiItem.getLatLonPoint().getLongitude() + ","
                                        + poiItem.getLatLonPoint().getLatitude());
                                ob.put("consignee", consigneeHashMap.get("consignee"));
                                ob.put("consigneePhone", consigneeHashMap.get("consigneePhone"));
                                ob.put("consigneeId", consigneeHashMap.get("consigneeId"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            consigneeJSONArray.put(ob);

                        }
                        // The start point's id becomes shipperAddressId only when it is all digits
                        // and positive; "123" gives 123, while "0" (set in onLocationChanged when
                        // a fix has no POI) or a non-numeric id gives 0.
                        int addressId = 0;
                        if (TextUtil.isAllDigits(startAddressPoiItem.getPoiId())
                                && Integer.valueOf(startAddressPoiItem.getPoiId()) > 0) {
                            addressId = Integer.valueOf(startAddressPoiItem.getPoiId());
                        }
                        HashMap<String, String> params = new HashMap<>();
                        params.put("shipperAddress", orderBundle.getString("shipperAddress"));
                        params.put("shipperAddressDetail", startAddressPoiItem.getSnippet());
                        params.put("shipperAddressOptional", "");
                        params.put("lngAndLat", startAddressPoiItem.getLatLonPoint().getLongitude() + ","
                                + startAddressPoiItem.getLatLonPoint().getLatitude());
                        params.put("shipper", orderBundle.getString("shipper"));
                        params.put("shipperPhone", orderBundle.getString("shipperPhone"));
                        params.put("shipperAddressId", addressId + "");
                        params.put("orderType", orderBundle.getInt("orderType") + "");
                        params.put("orderConsignee", consigneeJSONArray.toString());
                        params.put("vehicleType", orderBundle.getInt("vehicleType") + "");
                        params.put("payType", paymentFragment.getPayType() + "");
                        params.put("orderRemark", orderBundle.getString("orderRemark"));
                        // The four attachment flags are sent as "true" or "false", so the array
                        // needs at least four entries.
                        params.put("orderAttch1", orderAttrArray[0] + "");
                        params.put("orderAttch2", orderAttrArray[1] + "");
                        params.put("orderAttch3", orderAttrArray[2] + "");
                        params.put("orderAttch4", orderAttrArray[3] + "");
                        params.put("goodsVolume", paymentFragment.getGoodsVolume() + "");
                        params.put("preDistance", orderBundle.getFloat("preDistance") + "");
                        params.put("prePrice", orderBundle.getString("prePrice"));
                        params.put("cityCode", CityVehicleStore.loadCurrentCity().getCityCode());

                        // Only order type 2 sends the day offset, hour and minute along with the
                        // rest.
                        if (orderBundle.getInt("orderType") == 2) {
                            params.put("plusDay", orderBundle.getInt("plusDay") + "");

                            params.put("hour", orderBundle.getInt("hour") + "");
                            params.put("minute", orderBundle.getInt("minute") + "");
                        }

                        submitOrder(params);

                    }

                } else {
                    goToPayment();
                }
                break;
        }

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null fixes are ignored entirely, including the stop below. For a logged-in user, the fix
        // becomes the start point, with the POI id or "0", and the shipper's name and phone from
        // prefs are written into the form and its views.
        if (aMapLocation != null) {
            Log.d("TAG", "getLatitude:" + aMapLocation.getLatitude() + "\n" + "getLatitude:" + aMapLocation.getLongitude());
            this.currentLocation = aMapLocation;
            if (ShipperPrefs.isLoggedIn()) {
                String poiId;
                if (!TextUtil.isEmpty(currentLocation.getPoiId())) {
                    poiId = currentLocation.getPoiId();
                } else {
                    // 设置为默认值
                    poiId = "0";
                }

                LatLonPoint latLonPoint = new LatLonPoint(currentLocation.getLatitude(), currentLocation.getLongitude());
                PoiItem poiItem = new PoiItem(poiId, latLonPoint, currentLocation.getPoiName(), currentLocation.getAddress());
                // 联系方式为默认值
                if (orderFormFragment == null) {
                    orderFormFragment = OrderFormFragment.newInstance();
                }
                orderFormFragment.setStartPoiItem(poiItem);
                orderFormFragment.setShipper(ShipperPrefs.getUserName());
                orderFormFragment.setShipperPhone(ShipperPrefs.getShipperPhone());
                orderFormFragment.setShipperAddress(currentLocation.getPoiName());
                orderFormFragment.getStartAddressView().setText("我的位置(" + currentLocation.getPoiName() + ")");
                orderFormFragment.getShipperInfoView().setText(ShipperPrefs.getUserName() + " " + ShipperPrefs.getShipperPhone());
                orderFormFragment.getShipperInfoView().setVisibility(View.VISIBLE);
            }
            // The city is updated only when the fix has no error. An empty cached city code is
            // filled from the fix (and its vehicles are loaded), and the user is asked before
            // switching away from a different cached city.
            if (aMapLocation.getAMapException().getErrorCode() == 0) {
                if (TextUtil.isEmpty(CityVehicleStore.loadCurrentCity().getCityCode())) {
                    City city = new City();
                    city.setCityCode(currentLocation.getCityCode());
                    city.setCityName(currentLocation.getCity());
                    CityVehicleStore.saveCurrentCity(city);
                    loadVehicles(city.getCityCode());
                }
                if (TextUtil.isEmpty(CityVehicleStore.loadCurrentCity().getCityName())) {
                    navigationBar.centerButton.setVisibility(View.GONE);
                } else {
                    navigationBar.centerButton.setVisibility(View.VISIBLE);
                    navigationBar.centerButton.setText(CityVehicleStore.loadCurrentCity().getCityName());
                }

                // Runs after the possible save above, so a first fix that fills an empty city
                // matches and shows no dialog; the listeners decide whether to switch.
                if (!currentLocation.getCityCode().equals(CityVehicleStore.loadCurrentCity().getCityCode())) {
                    new AlertDialog.Builder(this).setTitle("提示").setCancelable(false)
                            .setMessage("定位到您所在的城市为" + aMapLocation.getCity() + "，是否需要切换城市？")
                            .setPositiveButton("确定", new CitySwitchConfirmListener(this))
                            .setNegativeButton("取消", new CitySwitchCancelListener(this)).show();
                }
            }

            // Stops after the first non-null fix, so each start yields one update; onResume
            // restarts only when needRefreshLocation is set.
            LocationHelper.stopLocation(locationClient);
        }
    }

    /**
     * Left empty; fixes arrive through the AMapLocation overload above.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

}
