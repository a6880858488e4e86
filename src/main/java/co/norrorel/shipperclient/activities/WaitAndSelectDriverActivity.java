/*
 * Waiting screen for a new order. onCreate reads the order id and start point from the Intent,
 * keeps the screen on, sets up the map and three staggered pulse animations, and starts a
 * one-second periodic timer. requestNotifyCount and requestGrabList post the order id to the
 * server, with their results going to their callbacks. Cancelling goes through a reason dialog
 * opened by Back or the navigation bar's right item. onDestroy cancels the timer, resets the
 * static counters and cancels the order unless keepOrderOnDestroy is set. requestCounter and
 * pollCount are static, so all instances share them until onDestroy resets them.
 */
package co.norrorel.shipperclient.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.parser.DriverListParser;
import co.norrorel.shipperclient.request.parser.BooleanParser;
import co.norrorel.shipperclient.request.parser.DoubleParser;
import co.norrorel.shipperclient.utils.TimerUtil;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.views.NavigationBar;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 订单创建等待和司机指派结合起来的页面
 */
public class WaitAndSelectDriverActivity extends MvpActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CancelReasonCallback {

    // 取消订单对话框
    private CancelReasonDialog cancelDialog;
    // 是否取消
    boolean cancelling = false;
    // 取消订单的标准
    boolean keepOrderOnDestroy = false;
    // 导航条
    NavigationBar navigationBar;
    // 脉冲图片
    private ImageView pulse1ImageView;
    ImageView pulse2ImageView, pulse3ImageView;
    // 地图
    private MapView mapView;
    /**
     * Set once by initMap and reused by moveCameraToStart.
     */
    private AMap aMap;
    /**
     * Read from the "startPoiItem" extra; moveCameraToStart needs it non-null.
     */
    private PoiItem startPoiItem;
    // 第几次请求司机列表
    private static int requestCounter = 1;
    // 呼叫司机数量
    TextView numberTextView;
    // 计时器
    Timer pollTimer;
    // 轮询次数
    static int pollCount = 0;
    // 订单id
    int orderId;
    // 已经应答的司机数量
    TextView driverCountTextView;
    // 线性布局，司机数量和计时 ui
    LinearLayout ordersLayout;
    // 计时器
    TextView timeCountingTextView;
    TextView ordersTimeTextView;
    // 计时
    TextView ordersTimeCountTextView;
    // 应答司机列表
    private ListView ordersListView;
    // 定时器完成标志
    boolean finishedFlag;
    // 选择司机的倒计时秒数
    static int chooseCountdown;
    // 应答司机适配器
    SelectDriverAdapter driverListAdapter;
    // 对话框消失
    boolean dismissed;
    // Activity销毁标记
    boolean destroyedFlag;

    /**
     * 初始化视图
     */
    private void initWidget(Bundle savedInstanceState) {

        navigationBar = (NavigationBar) findViewById(R.id.navigationbar);
        // With the left item hidden, leaving the screen goes through Back or the right cancel
        // item.
        navigationBar.leftItem.setVisibility(View.GONE);
        navigationBar.centerItem.setText(getString(R.string.dispatch_vehicle));
        navigationBar.rightItem.setText(getString(R.string.cancel_order));
        navigationBar.rightItem.setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.mapview);
        // AMap's MapView must receive the activity's lifecycle calls, starting with onCreate here,
        // before its map is used.
        mapView.onCreate(savedInstanceState);
        // Panning is turned off; other map gestures keep their defaults.
        mapView.getMap().getUiSettings().setScrollGesturesEnabled(false);
        initMap();

        pulse1ImageView = (ImageView) findViewById(R.id.pulse_1_iv);
        pulse2ImageView = (ImageView) findViewById(R.id.pulse_2_iv);
        pulse3ImageView = (ImageView) findViewById(R.id.pulse_3_iv);

        numberTextView = (TextView) findViewById(R.id.number_textview);
        numberTextView.setOnClickListener(this);
        timeCountingTextView = (TextView) findViewById(R.id.time_counting_textview);

        ordersLayout = (LinearLayout) findViewById(R.id.orders_ll);
        driverCountTextView = (TextView) findViewById(R.id.orders_driver_count_textview);
        ordersTimeTextView = (TextView) findViewById(R.id.orders_time_textview);
        ordersTimeCountTextView = (TextView) findViewById(R.id.orders_time_count_textview);

        driverListAdapter = new SelectDriverAdapter(WaitAndSelectDriverActivity.this, WaitAndSelectDriverActivity.this);
        ordersListView = (ListView) findViewById(R.id.orders_listview);
        ordersListView.setOnItemClickListener(WaitAndSelectDriverActivity.this);
        ordersListView.setAdapter(driverListAdapter);

        // Polling and the first pulse start once the views exist; the second and third pulses
        // start 1 s and 2 s later.
        startPolling();
        // The scale is the end size relative to the start; 250f grows the image to 250 times its
        // size around its centre.
        startPulseAnimation(250f, pulse1ImageView);
        Handler handler = new Handler();
        handler.postDelayed(new WaitDriverSecondPulseRunnable(this), 1000L);
        handler.postDelayed(new WaitDriverThirdPulseRunnable(this), 2000L);
    }

    /**
     * Grows the image from scale 1 to the given scale around its centre while fading alpha from 1
     * to 0 over 3000 ms, speeding up as it goes. setFillAfter keeps the faded, enlarged state when
     * the animation ends. The listener receives both the image and the animation set.
     */
    final void startPulseAnimation(float scale, ImageView pulseImageView) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, scale, 1f, scale,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(3000L);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(3000L);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setAnimationListener(new PulseAnimationListener(this, pulseImageView, animationSet));
        pulseImageView.startAnimation(animationSet);
    }

    private void startPolling() {
        // Runs with no initial delay and a 1000 ms period. The Timer is kept so onDestroy can
        // cancel it.
        pollTimer = TimerUtil.schedulePeriodic(new WaitDriverCountdownRunnable(this), 0L, 1000);

    }

    /**
     * 请求司机应答数量
     */
    final void requestNotifyCount() {
        // The order id is sent as a string, and the reply is parsed as a Double before reaching
        // WaitDriverCountCallback.
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId + "");
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.url(UrlUtils.buildApiUrl("/order/notifyCount"))
                .params(params)
                .parser(new DoubleParser())
                .callback(new WaitDriverCountCallback(this))
                .send();
    }

    /**
     * 请求司机列表
     */
    final void requestGrabList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId + "");
        // Sends the current counter and then increments it, so the first request sends 1 and the
        // second sends 2; leaving the screen starts the count again at 1.
        params.put("requestTime", (requestCounter++) + "");

        RequestBuilder requestBuilder = new RequestBuilder();
        // The reply is parsed by DriverListParser and delivered to WaitDriverListCallback; the
        // request carries the tag "grabDriverListRequest".
        requestBuilder.url(UrlUtils.buildApiUrl("/order/grabList/v105"))
                .setTag("grabDriverListRequest")
                .params(params)
                .parser(new DriverListParser())
                .callback(new WaitDriverListCallback(this))
                .send();
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The null check makes repeated calls keep the first map and listener.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapLoadedListener(new WaitDriverMapLoadedListener(this));
        }
    }

    final void moveCameraToStart() {
        LatLng latLng = new LatLng(startPoiItem.getLatLonPoint().getLatitude(), startPoiItem.getLatLonPoint().getLongitude());
        // Centres the map on the start point at zoom level 17.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f));
    }

    /**
     * 取消订单
     */
    final void cancelOrder() {
        // The reason dialog is closed and dropped first, so it does not stay open over a cancelled
        // order.
        if (cancelDialog != null) {
            cancelDialog.dismiss();
            cancelDialog = null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId + "");
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.url(UrlUtils.buildApiUrl("/order/user/cancel"))
                .params(params)
                .retry(5, 1000)
                .parser(new BooleanParser())
                .callback(new WaitDriverCancelOrderCallback(this))
                .send();
    }

    @Override
    public void reset() {
        // Clearing the flag lets the next Back press or cancel tap open the reason dialog again.
        cancelling = false;
    }

    @Override
    public void onReasonChosen(int index, String reason, String cause) {
        // The shared poll counter is reset to 0 before the reason is sent.
        pollCount = 0;
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId + "");
        // Index 4 sends "reason:cause"; every other index sends only the reason.
        params.put("reason", index == 4 ? reason + ":" + cause : reason);
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.url(UrlUtils.buildApiUrl("/order/cancel/reason")).params(params).parser(new BooleanParser()).callback(new WaitDriverCompleteCallback(this)).send();
    }

    @Override
    public void onBackPressed() {
        // The superclass is never called, so Back never closes the screen directly. A press with
        // the flag clear opens the reason dialog; a press with it set only clears the flag.
        if (!cancelling) {
            cancelling = true;
            cancelDialog = new CancelReasonDialog(WaitAndSelectDriverActivity.this, WaitAndSelectDriverActivity.this, R.style.CustomDialog, this);
            cancelDialog.show();
        } else {
            cancelling = false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 取消订单
            case R.id.navigation_bar_view_right_item:
                // Follows the same toggle as onBackPressed; the two must stay in step.
                if (!cancelling) {
                    cancelling = true;
                    cancelDialog = new CancelReasonDialog(WaitAndSelectDriverActivity.this, WaitAndSelectDriverActivity.this, R.style.CustomDialog, this);
                    cancelDialog.show();
                } else
                    cancelling = false;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_and_select_driver);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // getExtras() must be non-null here; getInt gives 0 when "orderId" is absent.
        orderId = getIntent().getExtras().getInt("orderId");
        startPoiItem = getIntent().getExtras().getParcelable("startPoiItem");
        initWidget(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static counters are reset so the next waiting screen starts again from pollCount 0
        // and requestCounter 1.
        pollCount = 0;
        requestCounter = 1;
        // The polling stops with the screen.
        destroyedFlag = true;
        TimerUtil.cancelTimer(pollTimer);
        // Forwards destruction to the MapView, matching the onCreate call made in initWidget.
        mapView.onDestroy();
        // With the flag unset, leaving this screen cancels the order on the server.
        if (!keepOrderOnDestroy)
            cancelOrder();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView is paused and resumed together with the activity.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its own state into the same Bundle that initWidget later passes
        // back to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

}
