/*
 * Previews the order held in the CurrentOrder singleton and submits it. refreshOrderView reads the
 * singleton, caches its address list (shipper first, then consignees) and vehicle type, and fills
 * the time, vehicle, cargo, extra-service and cost rows; it then calls refreshPlaces to rebuild
 * the address rows. Taps open child screens, and onActivityResult writes their results into the
 * singleton and redraws, except an optimize result, which replaces the singleton and goes through
 * estimatePrice. submitOrder checks a scheduled time, turns the singleton and cached addresses
 * into form parameters and posts them to an endpoint chosen by shipper role.
 */
package co.norrorel.shipperclient.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.constant.CityVehicleStore;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.model.CurrentOrder;
import co.norrorel.shipperclient.model.Location;
import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.model.OrderDetail;
import co.norrorel.shipperclient.model.Vehicle;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.parser.DoubleParser;
import co.norrorel.shipperclient.request.parser.JsonObjectParser;
import co.norrorel.shipperclient.utils.CargoTypes;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.views.ExtraShippingPlaceView;
import co.norrorel.shipperclient.views.views.NavigationBar;

import com.amap.api.services.core.PoiItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPreviewActivity extends MvpActivity implements View.OnKeyListener {
    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    @BindView(R.id.time_imageview)
    ImageView activityOrderPreviewTimeImageview;
    @BindView(R.id.time_textview)
    TextView timeTextView;
    @BindView(R.id.place_ll)
    LinearLayout placeLl;
    @BindView(R.id.vehicle_type_textview)
    TextView vehicleTypeTextView;
    @BindView(R.id.km_textview)
    TextView kmTextView;
    @BindView(R.id.vehicle_ll)
    LinearLayout activityOrderPreviewVehicleLl;
    @BindView(R.id.extra_service_tips_text_view)
    TextView extraDesc;
    @BindView(R.id.extra_service_text_view)
    TextView extraServiceTextView;
    @BindView(R.id.extra_service_chovron)
    ImageView activityOrderPreviewExtraServiceChovron;
    @BindView(R.id.extra_service_ll)
    LinearLayout extraServiceLl;
    @BindView(R.id.cargo_desc)
    TextView cargoDesc;
    @BindView(R.id.just_arrow)
    ImageView justArrow;
    @BindView(R.id.cargo_detail_textview)
    TextView cargoDetailTextView;
    @BindView(R.id.cargo_detail_ll)
    LinearLayout cargoDetailLl;
    @BindView(R.id.cost_textview)
    TextView costTextView;
    @BindView(R.id.discount_textview)
    TextView discountTextView;
    @BindView(R.id.discount_ll)
    LinearLayout discountLl;
    @BindView(R.id.cost_ll)
    LinearLayout costLl;
    @BindView(R.id.confirm_button)
    Button confirmButton;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.optimize)
    View viewOptimizer;

    /**
     * Default label, kept when the order type matches none of the cases in refreshOrderView.
     */
    private String orderTypeLabel = "预约";
    /**
     * Filled in refreshOrderView; index 0 is the shipper's Location and each later index a
     * consignee, so loops over consignees start at 1.
     */
    ArrayList addressList;//收、送货人信息
    Location shipperAddress;
    /**
     * Cached in refreshOrderView and passed to the extra-service and cargo-detail screens.
     */
    private int vehicleType;

    /**
     * Validates a scheduled time, then builds the request. The hour and minute come from
     * getCompletedCount and getCancelledCount, and a zero getPendingCount means the time falls on
     * today, the only case checked here.
     */
    private void submitOrder() {
        int hour = CurrentOrder.getInstance().getCompletedCount();
        int minute = CurrentOrder.getInstance().getCancelledCount();
        if (CurrentOrder.getInstance().getPendingCount() == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date date = new Date();
            // Joins today's date with the unpadded hour and minute, such as today's date followed
            // by 9:5, which the HH:mm pattern still parses as 09:05.
            String orderPlusTime = sdf.format(date) + " " + hour + ":" + minute;
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            try {
                long dayDiffMillis = mSimpleDateFormat.parse(orderPlusTime).getTime() - date.getTime();
                // Splitting the millisecond difference into days, hours and minutes and
                // recombining them gives the whole minutes between now and the target, truncated.
                // Example: now 10:00:30 and target 10:40 give 39.5 minutes, truncated to 39, so
                // the order is refused. A target earlier than now gives a negative count and is
                // refused too.
                long days = dayDiffMillis / (60 * 60 * 24 * 1000);
                long hours = ((dayDiffMillis % (60 * 60 * 24 * 1000)) / (60 * 60 * 1000));
                long minutes = (((dayDiffMillis % (60 * 60 * 24 * 1000)) % (60 * 60 * 1000)) / (60 * 1000));
                long diffPlusMinutes = minutes + hours * 60 + days * 24 * 60;
                // 预约下单的时间小于当前时间40分钟，请重新下单
                if (diffPlusMinutes < 40) {
                    ToastUtil.showShortText("预约时间失效，请重新下单");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        PoiItem shipperPoiItem = shipperAddress.getPoiItem();
        JSONArray orderConsignee = new JSONArray();
        // Builds one JSON object per consignee; consigneeOrder is i - 1, so the first consignee
        // after the shipper gets 0. If a put throws, the partly filled object is still appended.
        for (int i = 1; i < addressList.size(); i++) {
            PoiItem poiItem = ((Location) addressList.get(i)).getPoiItem();
            Location item = (Location) addressList.get(i);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("consigneeOrder", i - 1);
                jsonObject.put("consigneeAddress", item.getAddress());
                jsonObject.put("addressDetail", item.getCity());
                jsonObject.put("addressOptional", item.getDistrict());
                // Coordinates are sent as "longitude,latitude", the same order as the shipper's
                // lngAndLat below.
                jsonObject.put("lngAndLat", poiItem.getLatLonPoint().getLongitude() + "," + poiItem.getLatLonPoint().getLatitude());
                jsonObject.put("consignee", item.getName());
                jsonObject.put("consigneePhone", item.getDetail());
                jsonObject.put("consigneeId", item.getPoiId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            orderConsignee.put(jsonObject);
        }

        // Only a POI id made of digits and above zero is sent as the shipper address id; anything
        // else is sent as 0.
        int shipperId = 0;
        if (TextUtil.isAllDigits(shipperPoiItem.getPoiId()) && Integer.valueOf(shipperPoiItem.getPoiId()) > 0) {
            shipperId = Integer.valueOf(shipperPoiItem.getPoiId());
        }
        // 订单信息
        HashMap<String, String> items = new HashMap<>();
        items.put("shipperAddress", shipperAddress.getAddress());
        items.put("shipperAddressDetail", shipperPoiItem.getSnippet());
        items.put("shipperAddressOptional", "");
        items.put("lngAndLat", shipperPoiItem.getLatLonPoint().getLongitude() + "," + shipperPoiItem.getLatLonPoint().getLatitude());
        items.put("shipper", shipperAddress.getName());
        items.put("shipperPhone", shipperAddress.getDetail());
        items.put("shipperAddressId", shipperId + "");
        items.put("orderType", String.valueOf(CurrentOrder.getInstance().getOrderType()));
        items.put("orderConsignee", orderConsignee.toString());
        items.put("vehicleType", String.valueOf(CurrentOrder.getInstance().getVehicleType()));
        items.put("payType", CurrentOrder.getInstance().getPayType() + "");
        items.put("preDistance", TextUtil.formatPrice(CurrentOrder.getInstance().getPreDistance()));
        items.put("prePrice", TextUtil.formatPrice(CurrentOrder.getInstance().getPrePrice()));
        items.put("cityCode", CityVehicleStore.loadCurrentCity().getCityCode());
        // Service flags use two formats. isMove, isFollow, isUpstairs and isCheck are sent as "1"
        // or "0", while orderAttch3, isReceipt and orderAttch4 carry the boolean as "true" or
        // "false".
        items.put("isMove", CurrentOrder.getInstance().getOrderServer().isMove() ? "1" : "0");
        items.put("orderAttch3", CurrentOrder.getInstance().getOrderServer().isReceipt() + "");
        items.put("isReceipt", CurrentOrder.getInstance().getOrderServer().isReceipt() + "");
        items.put("orderAttch4", CurrentOrder.getInstance().getOrderServer().isFollow() + "");
        items.put("isFollow", CurrentOrder.getInstance().getOrderServer().isFollow() ? "1" : "0");
        items.put("isUpstairs", CurrentOrder.getInstance().getOrderServer().isUpstairs() ? "1" : "0");
        items.put("isCheck", CurrentOrder.getInstance().getOrderServer().isCheck() ? "1" : "0");
        items.put("upstairsNum", String.valueOf(CurrentOrder.getInstance().getOrderServer().getUpstairsNum()));
        items.put("checkNum", String.valueOf(CurrentOrder.getInstance().getOrderServer().getCheckNum()));
        items.put("extraPrice", String.valueOf(CurrentOrder.getInstance().getOrderServer().getExtraPrice()));
        items.put("remarks", String.valueOf(CurrentOrder.getInstance().getOrderServer().getRemarks()));
        items.put("travelSecond", String.valueOf(CurrentOrder.getInstance().getTravelSecond()));
        // Goods type and price are sent only when set (type above zero, price non-empty); volume
        // and remark are always sent.
        if (CurrentOrder.getInstance().getGoodsType() > 0) {
            items.put("goodsType", String.valueOf(CurrentOrder.getInstance().getGoodsType()));
        }
        if (!TextUtils.isEmpty(CurrentOrder.getInstance().getGoodsPrice())) {
            items.put("goodsPrice", CurrentOrder.getInstance().getGoodsPrice());
        }
        items.put("goodsVolume", String.valueOf(CurrentOrder.getInstance().getGoodsVolume().doubleValue()));
        items.put("orderRemark", CurrentOrder.getInstance().getOrderRemark());
        // Order type 2 is the scheduled type; only it carries the day offset plus the same hour
        // and minute checked above.
        if (CurrentOrder.getInstance().getOrderType() == 2) {
            items.put("plusDay", String.valueOf(CurrentOrder.getInstance().getPendingCount()));
            items.put("hour", String.valueOf(hour));
            items.put("minute", String.valueOf(minute));
        }

        // The button is made unclickable, and a dialog that neither back nor an outside touch can
        // dismiss is shown before sending, so a second tap on confirm does nothing while the
        // request runs. The dialog is handed to OrderPreviewCallback along with this activity.
        confirmButton.setClickable(false);
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setCanceledOnTouchOutside(false);
        loading.setCancelable(false);
        loading.setMessage(getString(R.string.loading));
        loading.show();

        RequestBuilder builder = new RequestBuilder();

        // Shipper role 2 uses the /order/b path; the response is read with DoubleParser.
        builder.url(UrlUtils.buildApiUrl(ShipperPrefs.getShipperRole() == 2 ? "/order/b/create" : "/order/create"))
                .params(items)
                .parser(new DoubleParser())
                .callback(new OrderPreviewCallback(this, loading))
                .send();
    }

    /**
     * Applies the result from the extra-service screen. The service total becomes the bill's
     * extra fee, and the view is redrawn from the singleton.
     */
    private void applyExtraService(final OrderDetail data) {

        CurrentOrder.getInstance().setOrderServer(data);
        CurrentOrder.getInstance().setOrderAttach4(data.isFollow());
        CurrentOrder.getInstance().setOrderAttach3(data.isReceipt());
        CurrentOrder.getInstance().getBill().setTotalExtraFee(data.getTotal());
        refreshOrderView(CurrentOrder.getInstance());
    }

    /**
     * Copies the cargo fields returned by the cargo-detail screen into the singleton and redraws,
     * so the cargo row and later submissions use them.
     */
    private void applyCargoDetail(final Order data) {
        CurrentOrder.getInstance().setGoodsType(data.getGoodsType());
        CurrentOrder.getInstance().setGoodsPrice(data.getGoodsPrice());
        CurrentOrder.getInstance().setGoodsVolume(data.getGoodsVolume());
        CurrentOrder.getInstance().setOrderRemark(data.getOrderRemark());
        refreshOrderView(CurrentOrder.getInstance());
    }

    @SuppressLint("LongLogTag")
    private void refreshPlaces() {
        kmTextView.setText(TextUtil.formatPrice(CurrentOrder.getInstance().getPreDistance()) + "公里");
        placeLl.removeAllViews();//先移除之前地址
        ExtraShippingPlaceView extraShippingPlaceView = new ExtraShippingPlaceView(this);
        extraShippingPlaceView.setDeletable(false);
        extraShippingPlaceView.setData(shipperAddress);
        placeLl.addView(extraShippingPlaceView);
        for (int i = 1; i < addressList.size(); i++) {
            Location data = (Location) addressList.get(i);
            ExtraShippingPlaceView extraShippingPlaceView2 = new ExtraShippingPlaceView(this);
            extraShippingPlaceView2.setDeletable(false);
            extraShippingPlaceView2.setData(data);
            placeLl.addView(extraShippingPlaceView2);
        }


        // The optimize control shows only with two or more consignees (more than two entries
        // including the shipper) and one of the four listed vehicle types; otherwise it is gone.
        if (addressList.size() > 2 && (CurrentOrder.getInstance().getVehicleType() == 3 || CurrentOrder.getInstance().getVehicleType() == 41 || CurrentOrder.getInstance().getVehicleType() == 2|| CurrentOrder.getInstance().getVehicleType() == 31)) {
            viewOptimizer.setVisibility(View.VISIBLE);
        } else {
            viewOptimizer.setVisibility(View.GONE);
        }

    }


    /**
     * Installs order as the singleton before the check, so even a null or too-short order replaces
     * it. Fewer than two addresses means there is no shipper-plus-consignee pair, and the screen
     * closes.
     */
    private void refreshOrderView(CurrentOrder order) {
        CurrentOrder.setInstance(order);
        if (order == null || order.getAddressList() == null || order.getAddressList().size() < 2) {
            finish();
            return;
        }

        addressList = order.getAddressList();
        shipperAddress = (Location) addressList.get(0);
        vehicleType = order.getVehicleType();

        String type = Vehicle.typeLabel(vehicleType);

        switch (order.getOrderType()) {
            case 1://即时
                orderTypeLabel = "即时";
                break;
            case 2://预约
                orderTypeLabel = "预约";
                break;
            case 3://配送
                orderTypeLabel = "配送";
                break;
        }
        timeTextView.setText(orderTypeLabel + " " + order.getShipperTime());
        vehicleTypeTextView.setText(type);
        kmTextView.setText(TextUtil.formatPrice(order.getPreDistance()) + "公里");
        // Builds the cargo summary from whichever parts are set, each later part prefixed with a
        // space. For example, a price of "100" and volume 2.5 with no goods type give " 100 2.5方".
        // If no part is set, the claim_price string is shown.
        String cargoTypeText = "";
        if (order.getGoodsType() > 0) {
            cargoTypeText += CargoTypes.getName(order.getGoodsType());
        }
        if (!TextUtils.isEmpty(order.getGoodsPrice())) {
            cargoTypeText += " " + order.getGoodsPrice();
        }
        if (order.getGoodsVolume().doubleValue() > 0) {
            cargoTypeText += " " + order.getGoodsVolume() + "方";
        }

        if (!TextUtils.isEmpty(cargoTypeText)) {
            cargoDetailTextView.setText(cargoTypeText);
        } else {
            cargoDetailTextView.setText(R.string.claim_price);
        }
        // The extra-service row shows the fee when it is positive, a free label when only
        // following or a receipt is chosen, and a select prompt otherwise.
        double extraFee = order.getOrderServer().getTotal();
        if (extraFee > 0) {
            extraServiceTextView.setText(extraFee + "元");
        } else if (order.getOrderServer().isFollow() || order.getOrderServer().isReceipt()) {
            extraServiceTextView.setText("免费");
        } else {
            extraServiceTextView.setText(R.string.select_please);
        }

        // Cost is prePrice minus discount and coupon plus extra fees, floored at zero. Example: 50
        // - 10 - 5 + 8 gives 43, while 20 - 15 - 10 + 0 gives -5, shown as 0.
        float cost = 0;
        float prePrice = (float) order.getPrePrice();
        float discountFee = (float) order.getDiscountFee();
        float couponFee = (float) order.getCouponFee();
        cost = (float) (prePrice - discountFee - couponFee + extraFee);
        if (cost < 0) {
            cost = 0;
        }
        costTextView.setText(TextUtil.formatPrice(cost));
        // The discount row appears only when discountFee is positive, and then shows discount and
        // coupon added together; a coupon with no discount leaves the row hidden.
        if (discountFee > 0) {
            discountLl.setVisibility(View.VISIBLE);
            discountTextView.setText(discountFee + couponFee + "");
        } else {
            discountLl.setVisibility(View.GONE);
        }

        refreshPlaces();
    }

    /**
     * A non-null result from the optimize screen becomes the singleton and is priced again. The
     * view isn't redrawn here; the price request's callback gets this activity and the order. A
     * null result disables the optimize control.
     */
    private void applyOptimizedOrder(CurrentOrder optimizedOrder) {
        if (optimizedOrder != null) {
            CurrentOrder.setInstance(optimizedOrder);
            estimatePrice(optimizedOrder);
        } else {
            viewOptimizer.setEnabled(false);
        }
    }

    /**
     * Redraws from the given order and leaves the optimize control disabled. refreshPlaces only
     * toggles its visibility, so it stays disabled through later redraws.
     */
    final void onOptimizeResult(CurrentOrder order) {
        refreshOrderView(order);
        viewOptimizer.setEnabled(false);
    }


    /**
     * Requests a price estimate for the given order, not the singleton. middleStation is the
     * consignee count, the address list size minus the shipper; a shipper and three consignees
     * give 3. payType is sent only when non-zero. The scheduled fields read the same count getters
     * as submitOrder. Unlike submitOrder, this request is built with retry settings.
     */
    public void estimatePrice(final CurrentOrder order) {
        HashMap<String, String> items = new HashMap<>();
        items.put("distance", order.getPreDistance() + "");
        items.put("vehicleType", order.getVehicleType() + "");
        items.put("middleStation", String.valueOf(order.getAddressList().size() - 1));
        items.put("cityCode", CityVehicleStore.loadCurrentCity().getCityCode());
        items.put("orderType", order.getOrderType() + "");
        if (order.getPayType() != 0) {
            items.put("payType", order.getPayType() + "");
        }
        if (order.getOrderType() == 2) {
            items.put("plusDay", order.getPendingCount() + "");
            items.put("hour", order.getCompletedCount() + "");
            items.put("minute", order.getCancelledCount() + "");
        }
        items.put("travelSecond", String.valueOf(order.getTravelSecond()));

        RequestBuilder requestBuilder = new RequestBuilder();

        requestBuilder.url(UrlUtils.buildApiUrl(ShipperPrefs.getShipperRole() == 2 ? "/order/b/estimatePrice" : "/order/estimatePrice"))
                .retry(4, 500)
                .params(items)
                .parser(new JsonObjectParser())
                .callback(new OrderPreviewBillCallback(this, order))
                .send();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an intent are ignored; the request codes match
        // those used in onClick.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            case 1050:
                // The optimize screen returns a full CurrentOrder under the same key it was sent
                // under.
                CurrentOrder order = data.getParcelableExtra("extra.order.params");
                applyOptimizedOrder(order);
                break;
            case 1046:
                final OrderDetail orderDetail = data.getParcelableExtra("extra.order.server");
                applyExtraService(orderDetail);
                break;
            case 1047:
                // The cargo-detail screen is sent the whole CurrentOrder, but its result is read
                // back as an Order under the same key.
                final Order orderRemark = data.getParcelableExtra("extra.order.Parcelable");
                applyCargoDetail(orderRemark);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches the five bound taps. The three screens that return data are started for result
     * with codes 1050, 1046 and 1047, which onActivityResult reads back.
     */
    @OnClick({R.id.confirm_button, R.id.cost_ll, R.id.optimize, R.id.extra_service_ll, R.id.cargo_detail_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.optimize:
                Intent optimizeIntent = new Intent(this, OptimizeActivity.class);
                optimizeIntent.putExtra("extra.order.params", CurrentOrder.getInstance());
                startActivityForResult(optimizeIntent, 1050);
                /*禁用activity的过渡效果正常启动*/
                overridePendingTransition(0, 0);
                break;
            case R.id.extra_service_ll:
                Intent extraServiceIntent = new Intent(this, OrderExtraActivity.class);
                // The current service selection is passed, so the screen receives what was chosen
                // before.
                OrderDetail orderDetail = CurrentOrder.getInstance().getOrderServer();
                extraServiceIntent.putExtra("extra.order.server", orderDetail);
                extraServiceIntent.putExtra("extra.vehicle.type", vehicleType);
                extraServiceIntent.putExtra("extra.city.code", CityVehicleStore.loadCurrentCity().getCityCode());
                startActivityForResult(extraServiceIntent, 1046);
                break;
            case R.id.cargo_detail_ll:
                Intent orderDetailIntent = new Intent(this, CargoDetailActivity.class);
                orderDetailIntent.putExtra("extra.order.Parcelable", CurrentOrder.getInstance());
                orderDetailIntent.putExtra("extra.vehicle.type", vehicleType);
                orderDetailIntent.putExtra("extra.city.code", CityVehicleStore.loadCurrentCity().getCityCode());
                startActivityForResult(orderDetailIntent, 1047);
                break;
            case R.id.confirm_button:
                //下单
                submitOrder();
                break;
            case R.id.cost_ll:
                // The cost breakdown is started without a request code, so nothing comes back from
                // it.
                Intent costDetailIntent = new Intent(this, CostDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra.order.Parcelable", CurrentOrder.getInstance());
                costDetailIntent.putExtras(bundle);
                startActivity(costDetailIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_preview);
        // Views must be bound before the navigation bar is set up below, since its fields are null
        // until then.
        ButterKnife.bind(this);


        navigationBar.leftItem.setImageResource(R.drawable.icon_back);
        navigationBar.centerItem.setText("订单预览");
        navigationBar.leftItem.setOnClickListener(new OrderPreviewBackListener(this));

        // Draws from whatever order the singleton holds; if it has fewer than two addresses,
        // refreshOrderView finishes the activity right away.
        refreshOrderView(CurrentOrder.getInstance());
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
