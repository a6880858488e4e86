/*
 * Runs the order form where a shipper picks a sender place, one or more drop-off places, a time, a
 * vehicle and a payment type, and sees an estimated price. Places live as ExtraShippingPlaceView
 * children of placeContainer: child 0 is the sender with status 1, and the rest have status 2.
 * Each place change triggers a route search through MainPagePresenter. The presenter reports
 * distance and travel time back through setDistance and setTravelSeconds, and recalculatePrice and
 * onConfirm send a price request whose result returns in showEstimate. Time, vehicle and payment
 * are chosen in one shared popup panel, where pending choices are kept until onConfirm commits
 * them, and onDismiss restores a snapshot taken when the panel opened. buildOrder turns the
 * committed state into the CurrentOrder singleton.
 */
package co.norrorel.shipperclient.views.module.mainpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.activities.CostDetailActivity;
import co.norrorel.shipperclient.activities.FillInPlaceActivity;
import co.norrorel.shipperclient.activities.LoginActivity;
import co.norrorel.shipperclient.activities.OrderDetailActivity;
import co.norrorel.shipperclient.activities.OrderManagerActivity;
import co.norrorel.shipperclient.activities.RouteManagerActivity;
import co.norrorel.shipperclient.adapter.TextCheckBoxAdapter;
import co.norrorel.shipperclient.adapter.VehicleListAdapter;
import co.norrorel.shipperclient.callback.ProgressCallback;
import co.norrorel.shipperclient.constant.CityVehicleStore;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.model.AdInfo;
import co.norrorel.shipperclient.model.City;
import co.norrorel.shipperclient.model.Consignee;
import co.norrorel.shipperclient.model.CurrentOrder;
import co.norrorel.shipperclient.model.FeeDetail;
import co.norrorel.shipperclient.model.Location;
import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.model.ShipperLine;
import co.norrorel.shipperclient.model.UserProfile;
import co.norrorel.shipperclient.model.Vehicle;
import co.norrorel.shipperclient.fragments.ProfileFragment;
import co.norrorel.shipperclient.utils.UpdateChecker;
import co.norrorel.shipperclient.utils.DialogUtil;
import co.norrorel.shipperclient.utils.PhoneUtil;
import co.norrorel.shipperclient.utils.PushNotifier;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;
import co.norrorel.shipperclient.views.activities.BaseActivity;
import co.norrorel.shipperclient.views.module.selectcity.SelectCityActivity;
import co.norrorel.shipperclient.views.views.ExtraShippingPlaceView;
import co.norrorel.shipperclient.views.views.ExtraShippingPlaceViewListener;
import co.norrorel.shipperclient.views.views.NavigationBar;
import co.norrorel.shipperclient.views.views.PopupFrameWindow;
import co.norrorel.shipperclient.views.views.PopupFrameWindowListener;
import co.norrorel.shipperclient.views.views.TimePickerView;
import co.norrorel.shipperclient.views.views.WaitingForPayDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 订单填写首页（可以添加多个地址）
 */
@SuppressLint("SetTextI18n")
public class MainPageActivity extends BaseActivity implements AdapterView.OnItemClickListener, ProgressCallback,
        MainPageView, PopupFrameWindowListener, ExtraShippingPlaceViewListener {
    /**
     * Process-wide flag, set on the first onResume, so UpdateChecker.start() runs once per
     * process and not once per activity instance.
     */
    public static boolean initialized = false;
    /**
     * Snapshot of the payment list's checked states, taken in onClick just before the payment
     * panel opens and copied back into the adapter by onDismiss.
     */
    private ArrayList savedPaymentSelection = new ArrayList();
    /**
     * The same kind of snapshot for the vehicle list, taken when the vehicle panel opens.
     */
    private ArrayList savedVehicleSelection = new ArrayList();
    @BindView(R.id.navigation_drawer)
    View drawerView;
    @BindView(R.id.navigationbar)
    NavigationBar navigationBar;
    @BindView(R.id.extra_place_ll)
    LinearLayout placeContainer;
    @BindView(R.id.add_place_ll)
    LinearLayout addPlaceLl;
    @BindView(R.id.time_text_view)
    TextView timeTextView;
    @BindView(R.id.vehicle_type_text_view)
    TextView vehicleTypeTextView;
    @BindView(R.id.payment_type_textview)
    TextView paymentTypeTextview;
    @BindView(R.id.pay_type_ll)
    LinearLayout payTypeLl;
    @BindView(R.id.cost_textview)
    TextView costTextview;
    @BindView(R.id.discount_textview)
    TextView discountTextview;
    @BindView(R.id.discount_ll)
    LinearLayout discountLl;
    @BindView(R.id.cost_ll)
    LinearLayout costLl;
    @BindView(R.id.confirm_button)
    Button confirmButton;
    @BindView(R.id.drawer_layout)
    DrawerLayout profileDrawerLayout;
    /**
     * Fee breakdown parsed by showEstimate and copied into the order by buildOrder. It is null
     * when the last bill failed to parse.
     */
    private FeeDetail bill;
    private VehicleListAdapter vehicleAdapter;
    private TextCheckBoxAdapter paymentAdapter;
    private ListView vehicleListView;
    private View vehiclePopupView;
    private ListView paymentListView;
    private TimePickerView timePicker;
    private ProgressDialog progressDialog;
    private PopupFrameWindow popupPanel;
    private WaitingForPayDialog resultDialog;
    /**
     * Order handed to showWaitingForPay. onFailureCode reads its driver id and order id when it
     * opens the order detail screen.
     */
    private Order driverOrderInfo;
    private AlertDialog alertDialog;
    /**
     * 0 means no vehicle chosen yet; calculatePrice and buildOrder both refuse to go on
     * while it is 0.
     */
    private int vehicleType = 0;
    /**
     * Vehicle highlighted in the popup but not yet confirmed. onConfirm copies it into lastVehicle
     * and vehicleType.
     */
    private Vehicle currentVehicle;
    /**
     * Last confirmed vehicle. onDismiss rolls currentVehicle back to it.
     */
    private Vehicle lastVehicle;
    /**
     * Payment type picked in the popup. It only becomes payType when onConfirm is called with
     * selection 3, or directly in onPlacesChanged.
     */
    private int pendingPayType = 0;
    private String pendingPayLabel = "";
    /**
     * Committed payment type. 0 means none is chosen, so buildOrder refuses the order and
     * calculatePrice leaves payType out of the request.
     */
    private int payType = 0;
    private String payTypeLabel = "";
    /**
     * Route distance written by setDistance; while it is 0, no price is requested.
     */
    private float distance;
    /**
     * Values from the last estimate. Because they come from optDouble, any missing field is NaN.
     */
    private double price, discount, ticketPrice;
    /**
     * Route travel time from the presenter. It is sent as travelSecond with every price request
     * and stored on the order.
     */
    private long travelSeconds;
    private AMapLocation location;
    /**
     * Set true once showLocation has filled the sender place from the device location.
     */
    boolean locationApplied;
    /**
     * True only when the activity was opened without exactly NEW_TASK or CLEAR_TASK flags;
     * showWaitingForPay acts once and then clears it.
     */
    private boolean awaitingOrderResult;
    private ProfileFragment profileFragment;

    /**
     * Per instance, unlike the static initialized flag, so AdInfo.showIfNeeded runs on the first
     * onResume of every new activity instance.
     */
    boolean adShown = false;

    /**
     * One listener shared by every place view. addPlace, showRoute and setupPlaceViews all attach
     * this same instance.
     */
    private View.OnClickListener placeClickListener = new ExtraPlaceClickListener(this);

    /**
     * Shown amount = cost - ticket - discount, clamped at 0. For example, cost 30, ticket 5 and
     * discount 2 show 23. The discount row shows ticket + discount (7 here), but only when the
     * ticket part is above 0. A discount on its own therefore lowers the price without showing the
     * row.
     */
    private void showCost(double cost, double ticketPrice, double discount) {
        confirmButton.setEnabled(true);
        costLl.setVisibility(View.VISIBLE);
        float ticket = (float) ticketPrice;
        float off = (float) discount;
        float value = (float) cost - ticket - off;
        if (value < 0) {
            value = 0;
        }

        costTextview.setText(TextUtil.formatPrice(value));
        discountLl.setVisibility(View.GONE);
        if (ticket > 0) {
            discountLl.setVisibility(View.VISIBLE);
            discountTextview.setText(String.valueOf(ticket + off));
        }
    }

    /**
     * Appends a new drop-off at the end of the list, so the sender at index 0 is never displaced.
     * It does nothing if the container does not start with a place view.
     */
    private void addPlace(Location place) {
        if (place == null) {
            return;
        }

        View head = placeContainer.getChildAt(0);
        if (!(head instanceof ExtraShippingPlaceView)) {
            return;
        }

        // Status 2 is what every non-first place gets, both here and in updatePlace.
        place.setStatus(2);

        ExtraShippingPlaceView newPlace = new ExtraShippingPlaceView(this);
        newPlace.setListener(this);
        newPlace.setData(place);
        newPlace.setOnClickListener(placeClickListener);

        placeContainer.addView(newPlace);

        onPlacesChanged();
    }

    /**
     * Replaces the data of an existing place view. Index 0 is forced to status 1 and any other
     * index to status 2, so the sender status follows position and not the incoming data. An index
     * of -1 or one past the last child is ignored.
     */
    private void updatePlace(Location place, int position) {
        if (place == null || position < 0 || placeContainer.getChildCount() <= position) {
            return;
        }
        View child = placeContainer.getChildAt(position);
        if (!(child instanceof ExtraShippingPlaceView)) {
            return;
        }

        if (position == 0) {
            place.setStatus(1);
        } else {
            place.setStatus(2);
        }
        ((ExtraShippingPlaceView) child).setData(place);
        onPlacesChanged();
    }

    /**
     * Replaces every place with the stored route's sender and consignees, closing the profile
     * drawer first so the form is visible. A route that yields only its sender, with no consignee,
     * leaves the current form as it is.
     */
    private void showRoute(ShipperLine route) {
        if (profileDrawerLayout.isDrawerOpen(drawerView)) {
            profileDrawerLayout.closeDrawer(drawerView);
        }

        ArrayList places = buildPlacesFromRoute(route);
        if (places.size() <= 0 || places.size() <= 1) {
            return;
        }

        placeContainer.removeAllViews();
        for (int i = 0; i < places.size(); i++) {
            Location p = (Location) places.get(i);
            ExtraShippingPlaceView newPlace = new ExtraShippingPlaceView(this);

            newPlace.setListener(this);
            newPlace.setOnClickListener(placeClickListener);
            newPlace.setData(p);
            placeContainer.addView(newPlace);
        }

        onPlacesChanged();
    }

    /**
     * Turns the device location into the sender place. The POI id is "0", and the place is
     * flagged (selected) as the current location.
     */
    private Location buildPlaceFromLocation(AMapLocation me) {
        Location place = new Location();

        LatLonPoint llp = new LatLonPoint(me.getLatitude(), me.getLongitude());
        PoiItem pi = new PoiItem("0", llp, me.getPoiName(), me.getAddress());

        if (ShipperPrefs.isLoggedIn()) {
            place.setName(ShipperPrefs.getUserName());
        } else {
            place.setDetail("");
            place.setName("");
        }
        place.setLatLon(llp);
        place.setStatus(1);
        place.setAddress(me.getPoiName());
        place.setSelected(true);
        place.setPoiId("0");
        place.setPoiItem(pi);

        return place;
    }

    /**
     * Returns the route's sender first, with status 1 and the route id as its POI id. Then each
     * consignee follows in the route's order with status 2. The list size is therefore 1 + number
     * of consignees.
     */
    private ArrayList buildPlacesFromRoute(ShipperLine route) {
        ArrayList places = new ArrayList();

        Location from = new Location();
        from.setDetail(route.getShipperPhone());
        from.setName(route.getShipperName());
        from.setAddress(route.getShipperAddress());
        from.setCity(route.getShipperAddressDetail());
        from.setDistrict(route.getShipperAddressOptional());
        from.setPoiId(String.valueOf(route.getId()));
        from.parseLatLon(route.getShipperLngLat());
        from.setStatus(1);
        places.add(from);

        for (int i = 0; i < route.getConsignees().size(); i++) {
            Consignee c = (Consignee) route.getConsignees().get(i);
            Location to = new Location();
            to.setDetail(c.getConsigneePhone());
            to.setName(c.getConsignee());
            to.setAddress(c.getConsigneeAddress());
            to.setCity(c.getAddressDetail());
            to.setDistrict(c.getAddressOptional());
            to.setPoiId(c.getConsigneeId());
            to.parseLatLon(c.getLngAndLat());
            to.setStatus(2);

            places.add(to);
        }

        return places;
    }

    /**
     * Used from both onCreate and onNewIntent, so a route sent to an already open instance also
     * replaces its places.
     */
    private void handleRouteIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        ShipperLine route = intent.getParcelableExtra("extra.order.route.Parcelable");
        if (route == null) {
            return;
        }

        showRoute(route);
    }

    /**
     * Keeps at least two children, the sender and one drop-off. A delete request with two or fewer
     * views is ignored.
     */
    private void removePlace(ExtraShippingPlaceView view) {
        if (placeContainer.getChildCount() <= 2) {
            return;
        }

        placeContainer.removeView(view);
        onPlacesChanged();
    }

    /**
     * Only fills an empty sender name, so a name the user already entered is kept. No route search
     * follows because the POI does not change.
     */
    private void fillFirstPlaceName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        if (placeContainer.getChildCount() <= 0) {
            return;
        }

        View head = placeContainer.getChildAt(0);
        if (!(head instanceof ExtraShippingPlaceView)) {
            return;
        }

        Location place = ((ExtraShippingPlaceView) head).getPlace();
        if (place == null) {
            return;
        }

        if (TextUtils.isEmpty(place.getName())) {
            place.setName(name);
            ((ExtraShippingPlaceView) head).setData(place);
        }
    }

    /**
     * Attaches the shared click listener and this activity as listener to each place view already
     * in the container. It is needed both for views from the layout and for the pair resetForm
     * creates.
     */
    private void setupPlaceViews() {
        for (int i = 0; i < placeContainer.getChildCount(); i++) {
            View child = placeContainer.getChildAt(i);
            if (child instanceof ExtraShippingPlaceView) {
                child.setOnClickListener(placeClickListener);
                ((ExtraShippingPlaceView) child).setListener(this);
            }
        }
    }

    /**
     * Each guard disables confirm and hides the cost row. Its showMessage("") only hides the
     * loading dialog, because empty messages are not toasted. middleStation is the complete place
     * count minus one: three places send "2". When the order type is 2, the picker's day offset,
     * hour and minute are sent too. The estimate comes back through showEstimate.
     */
    private void calculatePrice() {
        if (distance == 0) {
            confirmButton.setEnabled(false);
            costLl.setVisibility(View.GONE);
            showMessage("");
            return;
        }

        if (vehicleType == 0) {
            confirmButton.setEnabled(false);
            costLl.setVisibility(View.GONE);
            showMessage("");
            return;
        }

        if (getPlaces().size() < 2) {
            confirmButton.setEnabled(false);
            costLl.setVisibility(View.GONE);
            showMessage("");
            return;
        }

        // These casts assume children 0 and 1 are place views, which resetForm and showRoute set
        // up.
        ExtraShippingPlaceView source = (ExtraShippingPlaceView) placeContainer.getChildAt(0);
        if (source.getPlace() == null) {
            confirmButton.setEnabled(false);
            costLl.setVisibility(View.GONE);
            showMessage("");
            return;
        }

        ExtraShippingPlaceView dest = (ExtraShippingPlaceView) placeContainer.getChildAt(1);
        if (dest.getPlace() == null) {
            confirmButton.setEnabled(false);
            costLl.setVisibility(View.GONE);
            showMessage("");
            return;
        }

        HashMap params = new HashMap();
        params.put("distance", distance + "");
        params.put("vehicleType", vehicleType + "");
        params.put("middleStation", (getPlaces().size() - 1) + "");
        params.put("cityCode", CityVehicleStore.loadCurrentCity().getCityCode());
        params.put("orderType", timePicker.getOrderType() + "");
        if (payType != 0) {
            params.put("payType", payType + "");
        }

        if (timePicker.getOrderType() == 2) {
            params.put("plusDay", timePicker.getDayValue() + "");
            params.put("hour", timePicker.getHourValue() + "");
            params.put("minute", timePicker.getMinuteValue() + "");
        }
        params.put("travelSecond", String.valueOf(travelSeconds));

        ((MainPagePresenter) presenter).estimatePrice(params);
    }

    /**
     * Runs after every add, update, removal or route load. The add row appears once at least two
     * places have a POI. Index 0 is never deletable, index 1 only when there are more than two
     * children, and any later index always is. With three children that gives no, yes, yes.
     */
    private void onPlacesChanged() {
        ArrayList places = getPlaces();
        if (places.size() < 2) {
            addPlaceLl.setVisibility(View.GONE);
        } else {
            addPlaceLl.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < placeContainer.getChildCount(); i++) {
            View child = placeContainer.getChildAt(i);
            if (child instanceof ExtraShippingPlaceView) {
                boolean deletable = i > 1 || (i == 1 && placeContainer.getChildCount() > 2);
                ((ExtraShippingPlaceView) child).setDeletable(deletable);
            }
        }

        // Needs at least two complete places. It shows a blocking progress dialog until the
        // presenter answers.
        if (places.size() > 1) {
            setStatusText("正在计算距离，请稍候…", false);
            ((MainPagePresenter) presenter).searchRoute(vehicleType, (PoiItem) places.get(0), places);
        }

        // For role 1 with more than two places, payment is committed straight to type 13 with its
        // label, bypassing the popup. With two or fewer places, the payment list is reloaded with
        // its first argument true.
        if (ShipperPrefs.getShipperRole() == 1) {
            if (places.size() > 2) {
                if (payType == 12) {
                    ((MainPagePresenter) presenter).loadPaymentTypes(false, true);
                } else {
                    ((MainPagePresenter) presenter).loadPaymentTypes(false, false);
                }
                pendingPayType = 13;
                pendingPayLabel = "发货人支付";
                payType = pendingPayType;
                payTypeLabel = pendingPayLabel;
                paymentTypeTextview.setText(payTypeLabel);
                paymentTypeTextview.setTextColor(getResources().getColor(R.color.text_color_primary));
            } else {
                ((MainPagePresenter) presenter).loadPaymentTypes(true, false);
            }
        }
    }

    @Nullable
    public Location getPlaceFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getParcelableExtra("extra.order.place.Parcelable");
    }

    /**
     * Rolls back whatever the panel changed without a confirm, keyed by the panel's selected
     * value. For time, the pickers are refreshed. For vehicles, the snapshot and lastVehicle are
     * restored. Any other value is treated as payment, and the pending type falls back to the
     * committed one, or 13 when none is committed.
     */
    @Override
    public void onDismiss() {
        if (popupPanel.getSelectedValue() == 0) {
            timePicker.refreshPickers();
        } else if (popupPanel.getSelectedValue() == 1) {
            ArrayList states = new ArrayList();
            for (Object state : savedVehicleSelection) {
                states.add((boolean) state);
            }
            vehicleAdapter.setCheckedStates(states);
            vehicleAdapter.notifyDataSetChanged();

            currentVehicle = lastVehicle;
        } else {
            ArrayList states = new ArrayList();
            for (Object state : savedPaymentSelection) {
                states.add((boolean) state);
            }

            paymentAdapter.setCheckedStates(states);
            paymentAdapter.notifyDataSetChanged();

            if (payType == 0) {
                pendingPayType = 13;
            } else {
                pendingPayType = payType;
            }
            pendingPayLabel = payTypeLabel;
        }
    }

    /**
     * Stores the route distance that is later used for pricing.
     */
    @Override
    public void setDistance(float value) {
        distance = value;
    }

    /**
     * Selection 0 is time, 1 is vehicle and 3 is payment, matching the values onClick gives the
     * panel. Any of them, and any other value, ends with a new price request.
     */
    @Override
    public void onConfirm(int selected) {
        switch (selected) {
            case 0:
                timeTextView.setText(timePicker.getTimeString());
                timeTextView.setTextColor(getResources().getColor(R.color.text_color_primary));
                break;
            case 1:
                vehicleType = currentVehicle.getVehicleType();
                vehicleTypeTextView.setText(currentVehicle.getVehicleName());
                vehicleTypeTextView.setTextColor(getResources().getColor(R.color.text_color_primary));

                lastVehicle = currentVehicle;
                break;
            case 3:
                payType = pendingPayType;
                payTypeLabel = pendingPayLabel;

                paymentTypeTextview.setText(payTypeLabel);
                paymentTypeTextview.setTextColor(getResources().getColor(R.color.text_color_primary));
                break;
        }
        calculatePrice();
    }

    /**
     * Only a tentative choice. vehicleType stays as it was until onConfirm.
     */
    @Override
    public void showVehicleChoice(int position, Vehicle vehicle, ArrayList states) {
        currentVehicle = vehicle;
        vehicleAdapter.setCheckedStates(states);
        vehicleAdapter.notifyDataSetChanged();
    }

    /**
     * Acts at most once per activity instance, and only when awaitingOrderResult was set in
     * onCreate and the count is positive. The dialog is created once and then reused with the new
     * count.
     */
    @Override
    public void showWaitingForPay(int count, Order order) {
        if (!awaitingOrderResult || count < 1) {
            return;
        }

        driverOrderInfo = order;
        awaitingOrderResult = false;
        if (resultDialog == null) {
            resultDialog = new WaitingForPayDialog(this, this, count, R.style.CustomDialog);
        }
        resultDialog.setCount(count);
        resultDialog.show();
    }

    /**
     * Records the tentative payment choice. payType stays unchanged until onConfirm with selection
     * 3.
     */
    @Override
    public void showPaymentChoice(int payType, ArrayList states, String label) {
        pendingPayType = payType;
        pendingPayLabel = label;
        paymentAdapter.setCheckedStates(states);
        paymentAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTravelSeconds(long seconds) {
        this.travelSeconds = seconds;
    }

    /**
     * Role 2 hides the payment row, and its right item opens routes instead of orders, matching
     * onResume and onClick. The sender name is filled before cities are loaded.
     */
    @Override
    public void showUserProfile(UserProfile profile) {
        profileFragment.updateUserInfo(profile);

        if (profile.getRole() == 2) {
            payTypeLl.setVisibility(View.GONE);
            navigationBar.rightItem.setText(R.string.common_route);
        } else {
            payTypeLl.setVisibility(View.VISIBLE);
            navigationBar.rightItem.setText(R.string.my_orders);
        }

        fillFirstPlaceName(ShipperPrefs.getUserName());
        ((MainPagePresenter) presenter).loadCities();
    }

    @Override
    public void setCity(City city) {
        navigationBar.centerButton.setText(city.getCityName());
    }

    @Override
    public void onSelected(ExtraShippingPlaceView view) {
        removePlace(view);
    }

    /**
     * Keeps the location in every case, but fills the sender only while child 0 has no place. A
     * place the user picked or a route that was loaded is therefore not overwritten by a later
     * fix.
     */
    @Override
    public void showLocation(AMapLocation what) {
        location = what;
        View etPlace = placeContainer.getChildAt(0);
        if (!(etPlace instanceof ExtraShippingPlaceView)) {
            return;
        }

        Location place = ((ExtraShippingPlaceView) etPlace).getPlace();
        if (place != null)
            return;

        place = buildPlaceFromLocation(what);
        updatePlace(place, 0);
        locationApplied = true;
    }

    /**
     * Always hides the loading dialog, so an empty message hides it without a toast.
     */
    @Override
    public void showMessage(String message) {
        hideLoading();
        if (!TextUtil.isEmpty(message)) {
            toastBigSingleton(message);
        }
    }

    /**
     * Reuses the single progress dialog from onCreate. The cancelable flag applies to both back
     * press and outside touch.
     */
    @Override
    public void setStatusText(String message, boolean cancelable) {
        progressDialog.setCanceledOnTouchOutside(cancelable);
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Expects a non-empty list. Its first vehicle becomes both the tentative and the confirmed
     * vehicle, so onDismiss has something to roll back to.
     */
    @Override
    public void showVehicles(ArrayList list, ArrayList states) {
        vehicleAdapter.setVehicles(list);
        vehicleAdapter.setCheckedStates(states);
        vehicleAdapter.notifyDataSetChanged();

        currentVehicle = (Vehicle) list.get(0);
        lastVehicle = currentVehicle;
    }

    /**
     * Missing price fields come back from optDouble as NaN, not 0. A bill that fails to parse
     * leaves no bill, never the previous one.
     */
    @Override
    public void showEstimate(JSONObject bill) {
        price = bill.optDouble("price");
        discount = bill.optDouble("discount");
        ticketPrice = bill.optDouble("ticketPrice");
        try {
            this.bill = FeeDetail.fromJson(bill.optJSONObject("bill"));
        } catch (Exception e) {
            e.printStackTrace();
            this.bill = null;
        }
        showCost(price, ticketPrice, discount);
    }

    /**
     * Pairs type 13 with the first option's label for both the pending and the committed label,
     * while payType itself is left unchanged.
     */
    @Override
    public void showPaymentTypes(String[] options, ArrayList states) {
        paymentAdapter.setLabels(options);
        paymentAdapter.setCheckedStates(states);
        paymentAdapter.notifyDataSetChanged();
        pendingPayType = 13;
        pendingPayLabel = options[0];
        payTypeLabel = options[0];
    }

    /**
     * Ignored for role 2, whose payment is fixed in buildOrder. With checkFirst, at most two
     * states are built, first checked and second not, even if there are more options. A committed
     * type 12 is then cleared to 0, and the row shows the prompt again.
     */
    @Override
    public void updatePaymentTypes(String options[], boolean checkFirst) {
        if (ShipperPrefs.getShipperRole() == 2) {
            return;
        }

        paymentAdapter.setLabels(options);
        if (checkFirst) {
            ArrayList states = new ArrayList();
            if (options.length > 1) {
                states.add(true);
                states.add(false);
            } else {
                states.add(true);
            }

            paymentAdapter.setCheckedStates(states);
            pendingPayType = 13;
            pendingPayLabel = options[0];

            if (payType == 12) {
                payType = 0;
                payTypeLabel = options[0];

                paymentTypeTextview.setText("请选择");
                paymentTypeTextview.setTextColor(getResources().getColor(R.color.color_primary));
            }
        }

        paymentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onFailureCode(int code) {
        // Code 1 opens the detail of the order kept by showWaitingForPay; any other code opens the
        // order list.
        resultDialog.dismiss();
        if (code == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("driverId", driverOrderInfo.getDriverId());
            bundle.putInt("orderId", driverOrderInfo.getId());
            Intent intent = new Intent(MainPageActivity.this, OrderDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, OrderManagerActivity.class));
        }
    }

    /**
     * Not cancelable, so the user must answer. The dialog is kept in alertDialog so
     * openCitySelection can close it.
     */
    @Override
    public void askToSwitchCity(City city) {
        alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setCancelable(false)
                .setMessage("定位到您所在的城市为" + city.getCityName() + "，是否需要切换城市？")
                .setPositiveButton("确定", new CitySelectDialogClickListener(this, city))
                .setNegativeButton("取消", new ConfirmDialogClickListener(this))
                .show();
    }

    @NonNull
    public MainPagePresenter newPresenter() {
        return new MainPagePresenter(this);
    }

    /**
     * Role 2 always hides the badge. A zero count uses INVISIBLE rather than GONE, so the badge
     * keeps its space in the bar.
     */
    @Override
    public void setOrderCount(int count) {
        if (ShipperPrefs.getShipperRole() == 2) {
            navigationBar.rightBadge.setVisibility(View.GONE);
            return;
        }

        if (count != 0) {
            navigationBar.rightBadge.setText(String.valueOf(count));
            navigationBar.rightBadge.setVisibility(View.VISIBLE);
        } else {
            navigationBar.rightBadge.setText("");
            navigationBar.rightBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    @NonNull
    public MainPagePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void hideLoading() {
        DialogUtil.dismiss(progressDialog);
    }

    /**
     * Passes the current city, if one is stored, to the picker. Its result comes back in
     * onActivityResult under request code 1053.
     */
    @Override
    public void openCitySelection() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        Intent intent = new Intent(this, SelectCityActivity.class);
        if (CityVehicleStore.loadCurrentCity() != null) {
            final Bundle bundle = new Bundle();
            bundle.putParcelable("city", CityVehicleStore.loadCurrentCity());
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, 1053);
    }

    /**
     * Expects a current city to be stored, since its name is read without a null check.
     */
    @Override
    public void showCurrentCity() {
        navigationBar.centerButton.setVisibility(View.VISIBLE);
        navigationBar.centerButton.setText(CityVehicleStore.loadCurrentCity().getCityName());

        PushNotifier.registerAlias();
    }

    /**
     * Rebuilds the form with a fresh sender view and a fresh consignee view. setupPlaceViews must
     * run after they are added, or they would lack listeners. pendingPayType is not reset here,
     * only the pending label. No route search runs, because the new views start empty.
     */
    @Override
    public void resetForm() {
        location = null;
        ExtraShippingPlaceView shipper = ExtraShippingPlaceView.createShipperView(this);
        ExtraShippingPlaceView consignee = ExtraShippingPlaceView.createConsigneeView(this);
        placeContainer.removeAllViews();
        placeContainer.addView(shipper);
        placeContainer.addView(consignee);

        setupPlaceViews();

        addPlaceLl.setVisibility(View.GONE);

        timePicker.resetPickers();
        timeTextView.setText("现在");

        vehicleType = 0;
        vehicleTypeTextView.setText("请选择");

        vehicleTypeTextView.setTextColor(getResources().getColor(R.color.color_primary));
        ((MainPagePresenter) presenter).refreshVehicles();

        payType = 0;
        pendingPayLabel = "";
        paymentTypeTextview.setText("请选择");
        paymentTypeTextview.setTextColor(getResources().getColor(R.color.color_primary));
        ((MainPagePresenter) presenter).resetPaymentTypes();

        costLl.setVisibility(View.GONE);
        costTextview.setText("");
        discountLl.setVisibility(View.GONE);

        confirmButton.setEnabled(false);
    }

    /**
     * Starts a new price calculation.
     */
    @Override
    public void recalculatePrice() {
        calculatePrice();
    }

    /**
     * Returns false when the activity is not active, so no dialog is shown. It returns true once
     * the dialog is shown.
     */
    @Override
    public boolean askToSelectCity() {
        if (!isActive()) {
            return false;
        }

        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("定位城市失败，是否手动选择城市？")
                .setPositiveButton("确定", new SelectCityClickListener(this))
                .setNegativeButton("取消", null)
                .create().show();
        return true;
    }

    /**
     * Returns null after any failed check, so callers must handle a null order. On success it
     * clears and refills the CurrentOrder singleton, so nothing from an earlier build stays on it.
     */
    @Override
    public CurrentOrder buildOrder() {
        CurrentOrder order = null;
        // With a day offset of 0, the picked hour and minute are combined with today's date and
        // compared with now in whole minutes. For example, at 10:00 a pick of 10:30 gives 30 and
        // is rejected, while 10:45 gives 45 and passes. A past time gives a negative value and is
        // rejected as well. A parse failure is only logged, and the checks go on.
        if (timePicker.getDayValue() == 0) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            final Date date = new Date();

            String pickerTime = sdf1.format(date) + " " + timePicker.getHourValue() + ":" + timePicker.getMinuteValue();

            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            try {
                long diff = sdf2.parse(pickerTime).getTime() - date.getTime();
                long days = diff / (1000 * 60 * 60 * 24);
                long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);

                long timeDiff = days * 60 * 24 + hours * 60 + minutes;
                if (timeDiff < 40) {
                    ToastUtil.showShortText("预约时间失效，请重新选择时间");
                    return order;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (vehicleType == 0) {
            toastSingleton("请选择车型");
            return order;
        }

        // Role 2 has no payment choice. Forcing 4 here is what lets it pass the next check.
        if (ShipperPrefs.getShipperRole() == 2) {
            payType = 4;
        }

        if (payType == 0) {
            toastSingleton("请选择支付方式");
            return order;
        }

        CurrentOrder.clearInstance();
        order = CurrentOrder.getInstance();
        order.setOrderType(timePicker.getOrderType());
        order.setVehicleType(vehicleType);
        // Order type 1 stamps the current time, while other types use the picker's time string.
        if (timePicker.getOrderType() == 1) {
            order.setShipperTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        } else {
            order.setShipperTime(timePicker.getTimeString());
        }
        order.setPreDistance(distance);
        order.setPrePrice(price);
        order.setCouponFee(ticketPrice);
        order.setDiscountFee(discount);
        order.setAddressList(getValidPlaces());
        // The picker's day offset, hour and minute are stored as they are in these three count
        // fields.
        order.setPendingCount(timePicker.getDayValue());
        order.setCompletedCount(timePicker.getHourValue());
        order.setCancelledCount(timePicker.getMinuteValue());

        order.setBill(bill);
        order.setPayType(payType);
        order.setTravelSecond(travelSeconds);

        return order;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    /**
     * Returns the PoiItems of places that have one. Incomplete views are skipped, so the size can
     * be smaller than the child count. The 15-place limit and the two-place checks count only
     * these.
     */
    public ArrayList getPlaces() {
        ArrayList places = new ArrayList();
        for (int i = 0; i < placeContainer.getChildCount(); i++) {
            View child = placeContainer.getChildAt(i);
            if (child instanceof ExtraShippingPlaceView) {
                Location place = ((ExtraShippingPlaceView) child).getPlace();
                if (place != null && place.getPoiItem() != null) {
                    places.add(place.getPoiItem());
                }
            }
        }

        return places;
    }

    /**
     * Uses the same filter as getPlaces but returns the Location objects, which become the order's
     * address list.
     */
    public ArrayList getValidPlaces() {
        ArrayList places = new ArrayList();
        for (int i = 0; i < placeContainer.getChildCount(); i++) {
            View child = placeContainer.getChildAt(i);
            if (child instanceof ExtraShippingPlaceView) {
                Location place = ((ExtraShippingPlaceView) child).getPlace();
                if (place != null && place.getPoiItem() != null) {
                    places.add(place);
                }
            }
        }

        return places;
    }

    /**
     * Only RESULT_OK results are handled. 1053 is the city picker and resets the form after the
     * city changes. 1054 appends a drop-off. 1055 updates the place at pendingPlaceIndex, which is
     * then set back to -1 so a stray result is ignored by updatePlace.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            final Bundle bundle = data.getExtras();
            if (requestCode == 1053) {
                ((MainPagePresenter) presenter).selectCity((City) bundle.getParcelable("city"));
                ((MainPagePresenter) presenter).resetForm();
            } else {
                switch (requestCode) {
                    case 1054:
                        addPlace(getPlaceFromIntent(data));
                        break;
                    case 1055:
                        updatePlace(getPlaceFromIntent(data), pendingPlaceIndex);
                        pendingPlaceIndex = -1;
                        break;
                }
            }
        }
    }

    @OnClick({
            R.id.confirm_button,
            R.id.add_place_ll,
            R.id.time_ll,
            R.id.vehicle_type_ll,
            R.id.pay_type_ll,
            R.id.cost_ll,
            R.id.navigation_bar_view_left_item,
            R.id.navigation_bar_view_center_button,
            R.id.navigation_bar_view_right_item
    })
    public void onClick(View v) {
        // Built before the switch and carrying isFromMainActivity, so every branch that needs a
        // login can open the same screen.
        final Intent loginIntent = new Intent(this, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromMainActivity", true);
        loginIntent.putExtras(bundle);
        switch (v.getId()) {
            case R.id.confirm_button:
                if (!ShipperPrefs.isLoggedIn()) {
                    startActivity(new Intent(loginIntent));
                } else {
                    ((MainPagePresenter) presenter).openOrderPreview();
                }
                break;
            case R.id.add_place_ll:
                // The limit counts complete places only, sender included. So 15 means the sender
                // plus 14 drop-offs.
                if (getPlaces().size() >= 15) {
                    ToastUtil.showShortText("已达到送货点上限");
                } else {
                    Intent addPlaceIntent = new Intent(this, FillInPlaceActivity.class);
                    addPlaceIntent.putExtra("extra.place.type", 2);
                    startActivityForResult(addPlaceIntent, 1054);
                }
                break;
            case R.id.time_ll:
                if (!ShipperPrefs.isLoggedIn()) {
                    startActivity(new Intent(loginIntent));
                } else {
                    popupPanel.getContentLayout().removeAllViews();
                    popupPanel.getTitleText().setText(R.string.pick_time);
                    popupPanel.setSelectedValue(0);
                    popupPanel.getContentLayout().addView(timePicker);
                    popupPanel.show(getWindow().getDecorView());
                }
                break;
            case R.id.vehicle_type_ll:
                if (!ShipperPrefs.isLoggedIn()) {
                    startActivity(new Intent(loginIntent));
                    break;
                } else {
                    // Blocks the vehicle list while the city button still shows the locating text
                    // set in onCreate.
                    if (navigationBar.centerButton.getText().toString().equals(getResources().getString(R.string.locating))) {
                        ToastUtil.showShortText("正在定位，请稍后...");
                        break;
                    }
                    // The checked states are copied before the panel opens, so onDismiss can put
                    // them back if the user leaves without confirming.
                    ArrayList states = new ArrayList();
                    for (Object state : vehicleAdapter.getCheckedStates()) {
                        states.add((boolean) state);
                    }
                    savedVehicleSelection = states;
                    popupPanel.getContentLayout().removeAllViews();
                    popupPanel.getTitleText().setText(R.string.select_vehicle_type);
                    popupPanel.setSelectedValue(1);
                    popupPanel.getContentLayout().addView(vehiclePopupView);
                    popupPanel.show(getWindow().getDecorView());
                    break;
                }
            // Needs no login, only a network. buildOrder may return null and show a toast, and the
            // detail screen is still started in that case.
            case R.id.cost_ll:
                if (!PhoneUtil.isNetworkAvailable()) {
                    ToastUtil.showShortText("当前网络不给力，请稍后再试!");
                    break;
                } else {
                    final Intent costDetailIntent = new Intent(this, CostDetailActivity.class);
                    costDetailIntent.putExtra("extra.order.Parcelable", buildOrder());
                    startActivity(costDetailIntent);
                    break;
                }
            case R.id.pay_type_ll:
                if (!ShipperPrefs.isLoggedIn()) {
                    startActivity(new Intent(loginIntent));
                    break;
                } else {
                    // Role 2 only has its label updated here and never sees the payment panel.
                    if (ShipperPrefs.getShipperRole() == 2) {
                        paymentTypeTextview.setText("余额付款");
                        paymentTypeTextview.setTextColor(getResources().getColor(R.color.color_primary));
                        break;
                    }

                    ArrayList<Boolean> states = new ArrayList();
                    for (Object state : paymentAdapter.getCheckedStates()) {
                        states.add((boolean) state);
                    }
                    savedPaymentSelection = states;
                    popupPanel.getContentLayout().removeAllViews();
                    popupPanel.getTitleText().setText(R.string.payment_type);
                    popupPanel.setSelectedValue(3);
                    popupPanel.getContentLayout().addView(paymentListView);
                    popupPanel.show(getWindow().getDecorView());
                    break;
                }
            case R.id.navigation_bar_view_left_item:
                if (!ShipperPrefs.isLoggedIn()) {
                    startActivity(loginIntent);
                    break;
                } else {
                    if (!profileDrawerLayout.isDrawerOpen(drawerView)) {
                        profileDrawerLayout.openDrawer(drawerView);
                    }
                    break;
                }
            case R.id.navigation_bar_view_right_item:
                if (!ShipperPrefs.isLoggedIn()) {
                    startActivity(new Intent(loginIntent));
                    break;
                } else {
                    if (ShipperPrefs.getShipperRole() == 2) {
                        startActivity(new Intent(this, RouteManagerActivity.class));
                        break;
                    } else {
                        startActivity(new Intent(this, OrderManagerActivity.class));
                        break;
                    }
                }
            case R.id.navigation_bar_view_center_button:
                if (!ShipperPrefs.isLoggedIn()) {
                    startActivity(loginIntent);
                    break;
                } else {
                    openCitySelection();
                    break;
                }
        }
    }

    /**
     * Views are bound before any field is used. refreshVehicles and resetPaymentTypes are each
     * called only after their adapter is attached to its list. Both lists share this activity as
     * item listener. The route intent is applied before the presenter's onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);

        ButterKnife.bind(this);

        CurrentOrder.clearInstance();

        profileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        profileFragment.setupDrawer(R.id.navigation_drawer, profileDrawerLayout, null);

        navigationBar.leftItem.setImageResource(R.drawable.titlebar_mine);
        navigationBar.centerItem.setVisibility(View.GONE);
        navigationBar.centerButton.setText(R.string.locating);
        navigationBar.centerButton.setVisibility(View.VISIBLE);

        if (CityVehicleStore.loadCurrentCity() != null && !TextUtil.isEmpty(CityVehicleStore.loadCurrentCity().getCityName())) {
            navigationBar.centerButton.setText(CityVehicleStore.loadCurrentCity().getCityName());
        }

        if (ShipperPrefs.getShipperRole() == 2) {
            navigationBar.rightItem.setText(R.string.common_route);
        } else {
            navigationBar.rightItem.setText(R.string.my_orders);
        }

        progressDialog = new ProgressDialog(this);

        LayoutInflater inflater = this.getLayoutInflater();
        vehiclePopupView = inflater.inflate(R.layout.pop_content_vehicle_list, null, false);
        vehicleListView = (ListView) vehiclePopupView.findViewById(R.id.pop_content_vehicle_list_list_view);
        vehicleListView.setOnItemClickListener(this);

        vehicleAdapter = new VehicleListAdapter(this);
        vehicleListView.setAdapter(vehicleAdapter);

        ((MainPagePresenter) presenter).refreshVehicles();

        paymentAdapter = new TextCheckBoxAdapter(this);
        paymentListView = (ListView) inflater.inflate(R.layout.pop_content_select_payment_type, null, false);
        paymentListView.setAdapter(paymentAdapter);
        paymentListView.setOnItemClickListener(this);
        ((MainPagePresenter) presenter).resetPaymentTypes();

        timePicker = new TimePickerView(this);

        popupPanel = new PopupFrameWindow(this);
        popupPanel.setListener(this);

        // Compares the flags for exact equality, so an intent with NEW_TASK combined with any
        // other flag still sets awaitingOrderResult.
        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK || getIntent().getFlags() == Intent.FLAG_ACTIVITY_CLEAR_TASK) {
            awaitingOrderResult = false;
        } else {
            awaitingOrderResult = true;
        }

        setupPlaceViews();

        handleRouteIntent(getIntent());

        ((MainPagePresenter) presenter).onCreate(getIntent(), savedInstanceState);
    }

    /**
     * Both popup lists report here. The panel's selected value tells the presenter whether the
     * position is a vehicle or a payment option.
     */
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        ((MainPagePresenter) presenter).selectItem(popupPanel.getSelectedValue(), position);
    }

    /**
     * setIntent makes later getIntent calls see the new intent, not the one that first created the
     * activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        handleRouteIntent(intent);
    }

    /**
     * Runs on every return to the screen. A logged-in user gets an unlocked drawer, a refreshed
     * profile and orders loaded with the arguments 0 and 100. Otherwise the drawer is locked
     * closed and only cities are loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!adShown) {
            AdInfo.showIfNeeded(this);

            adShown = true;
        }

        if (ShipperPrefs.isLoggedIn()) {
            profileDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            if (ShipperPrefs.getShipperRole() == 2) {
                payTypeLl.setVisibility(View.GONE);
            } else {
                payTypeLl.setVisibility(View.VISIBLE);
            }

            ((MainPagePresenter) presenter).loadUserInfo();
            ((MainPagePresenter) presenter).loadOrders(0, 100);
        } else {
            profileDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            ((MainPagePresenter) presenter).loadCities();
        }

        if (!initialized) {
            initialized = true;
            UpdateChecker.getInstance(this).start();
        }
    }

    @Override
    protected void onDestroy() {
        ((MainPagePresenter) presenter).onDestroy();
        super.onDestroy();
    }

    /**
     * Index of the place being edited for request 1055. -1 means none.
     */
    int pendingPlaceIndex = -1;
    boolean exitPending = false;

    /**
     * The first press only toasts and posts a ClearFlagRunnable to run after 2000 ms. While
     * exitPending stays true, the next press goes to the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (!exitPending) {
            exitPending = true;
            new Handler().postDelayed(new ClearFlagRunnable(this), 2000);
            toastSingleton("再次点击退出应用");
        } else {
            super.onBackPressed();
        }
    }
}
