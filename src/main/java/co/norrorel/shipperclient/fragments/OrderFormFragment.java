/*
 * Collects an order's pick-up place, drop-off place, time and vehicle, and keeps them in fields
 * that the host reads back through the getters. Places come back from FillInPlaceActivity through
 * onActivityResult. Time and vehicle are chosen in one shared popup, whose onConfirm receives 0 or
 * 1. Each change calls estimate, which starts an asynchronous drive route search only once both
 * places and a vehicle are set. onDriveRouteSearched then posts the distance, duration and time to
 * the estimatePrice endpoint, with an OrderFormPriceCallback built on this fragment. The fields
 * outlive the view, so onCreateView writes them back into the views each time.
 */
package co.norrorel.shipperclient.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.activities.FillInPlaceActivity;
import co.norrorel.shipperclient.adapter.VehicleListAdapter;
import co.norrorel.shipperclient.constant.CityVehicleStore;
import co.norrorel.shipperclient.model.Location;
import co.norrorel.shipperclient.model.Vehicle;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.parser.JsonObjectParser;
import co.norrorel.shipperclient.views.views.PopupFrameWindow;
import co.norrorel.shipperclient.views.views.PopupFrameWindowListener;
import co.norrorel.shipperclient.views.views.TimePickerView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The order form of the older main page: the pick-up place (the location fix or a chosen place),
 * one drop-off place, the time and the vehicle type. Once all are known it measures the drive and
 * asks the server for an estimate, which goes to the listener.
 */
public class OrderFormFragment extends PageFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        PopupFrameWindowListener, RouteSearch.OnRouteSearchListener {

    /**
     * These are the request codes for FillInPlaceActivity, and onActivityResult uses them to tell
     * which place came back. The place type extra sent with each request is 1 or 2 to match.
     */
    private static final int REQUEST_START_PLACE = 1;
    private static final int REQUEST_END_PLACE = 2;

    /**
     * May be null; showPrice then only stores the price.
     */
    private PriceListener listener;

    private TextView startAddressView;
    private TextView shipperInfoView;
    private TextView endAddressView;
    private TextView timeView;
    private TextView vehicleView;
    private EditText remarkEdit;

    /**
     * One popup serves both the time picker and the vehicle list. Its content is swapped each time
     * it opens, and setSelectedValue marks which one onConfirm should apply.
     */
    private PopupFrameWindow popup;
    private TimePickerView timePicker;
    private View vehiclePopupView;
    private VehicleListAdapter vehicleAdapter;
    private RouteSearch routeSearch;

    /**
     * Null until chosen; estimate does nothing while either place is null.
     */
    private PoiItem startPoiItem;
    private PoiItem endPoiItem;
    /**
     * A raw list of maps that is replaced whole on each drop-off choice, so it holds at most one
     * entry.
     */
    private ArrayList consigneeInfoList = new ArrayList();
    /**
     * True when the pick-up place came from the location fix, false when it was picked in
     * FillInPlaceActivity.
     */
    private boolean currentLocation;
    private String shipper;
    private String shipperPhone;
    private String shipperAddress;
    /**
     * The saved-address id of the pick-up place, set to 0 for the location fix.
     */
    private int shipperAddressId;

    /**
     * Empty until a time is confirmed.
     */
    private String selectedTime = "";
    /**
     * Starts at 1. Only orderType 2 sends plusDay, hour and minute with the estimate.
     */
    private int orderType = 1;
    private String shipperTime = "";
    /**
     * Stays -1 until a time is confirmed. A negative value counts as today when shipperTime is
     * built.
     */
    private int plusDay = -1;
    private int hour;
    private int minute;

    /**
     * 0 means no vehicle has been chosen; estimate and onCreateView both test for it.
     */
    private int vehicleType;
    private String vehicleName = "";
    /**
     * The vehicle tapped in the popup but not yet confirmed.
     */
    private Vehicle pendingVehicle;

    private boolean[] orderAttachArray = new boolean[4];
    /**
     * Kilometres with one decimal from the last successful route search, 0 until one succeeds.
     */
    private float preDistance;
    /**
     * Seconds the route search expects the drive to take.
     */
    private long travelSecond;
    /**
     * Empty until an estimate arrives.
     */
    private String prePrice = "";

    public static OrderFormFragment newInstance() {
        return new OrderFormFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_form, container, false);

        startAddressView = (TextView) view.findViewById(R.id.fragment_order_form_start_textview);
        shipperInfoView = (TextView) view.findViewById(R.id.fragment_order_form_shipper_info_textview);
        endAddressView = (TextView) view.findViewById(R.id.fragment_order_form_end_textview);
        timeView = (TextView) view.findViewById(R.id.fragment_order_form_time_textview);
        vehicleView = (TextView) view.findViewById(R.id.fragment_order_form_vehicle_textview);
        remarkEdit = (EditText) view.findViewById(R.id.fragment_order_form_remark_edittext);

        view.findViewById(R.id.fragment_order_form_start_ll).setOnClickListener(this);
        view.findViewById(R.id.fragment_order_form_end_ll).setOnClickListener(this);
        view.findViewById(R.id.fragment_order_form_time_ll).setOnClickListener(this);
        view.findViewById(R.id.fragment_order_form_vehicle_ll).setOnClickListener(this);

        // The form is shown again after the payment page, so the views take back what was chosen.
        if (startPoiItem != null) {
            startAddressView.setText(shipperAddress);
            shipperInfoView.setText(shipper + " " + shipperPhone);
            shipperInfoView.setVisibility(View.VISIBLE);
        }
        if (endPoiItem != null) {
            endAddressView.setText(endPoiItem.getTitle());
        }
        timeView.setText(selectedTime);
        // With vehicleType 0 the layout's own placeholder text and colour stay.
        if (vehicleType != 0) {
            vehicleView.setText(vehicleName);
            vehicleView.setTextColor(getResources().getColor(R.color.text_color_primary));
        }

        // The popup, picker, vehicle list and route search are built again with each new view, on
        // the current activity.
        popup = new PopupFrameWindow(getActivity());
        popup.setListener(this);
        timePicker = new TimePickerView(getActivity());
        vehiclePopupView = inflater.inflate(R.layout.pop_content_vehicle_list, null, false);
        ListView vehicleListView = (ListView) vehiclePopupView.findViewById(R.id.pop_content_vehicle_list_list_view);
        vehicleAdapter = new VehicleListAdapter(getActivity());
        vehicleListView.setAdapter(vehicleAdapter);
        vehicleListView.setOnItemClickListener(this);

        // estimate checks routeSearch for null, which covers calls from setStartPoiItem made
        // before the view exists.
        routeSearch = new RouteSearch(getActivity());
        routeSearch.setRouteSearchListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_order_form_start_ll:
                Intent startIntent = new Intent(getActivity(), FillInPlaceActivity.class);
                // Place type 1 asks FillInPlaceActivity for a pick-up place; the drop-off request
                // below sends 2.
                startIntent.putExtra("extra.place.type", 1);
                startActivityForResult(startIntent, REQUEST_START_PLACE);
                break;
            case R.id.fragment_order_form_end_ll:
                Intent endIntent = new Intent(getActivity(), FillInPlaceActivity.class);
                endIntent.putExtra("extra.place.type", 2);
                startActivityForResult(endIntent, REQUEST_END_PLACE);
                break;
            case R.id.fragment_order_form_time_ll:
                // The old content is removed first because a view can have only one parent, and
                // the popup may still hold the other content.
                popup.getContentLayout().removeAllViews();
                popup.getTitleText().setText(R.string.pick_time);
                // 0 tells onConfirm to read the time picker.
                popup.setSelectedValue(0);
                popup.getContentLayout().addView(timePicker);
                popup.show(getActivity().getWindow().getDecorView());
                break;
            case R.id.fragment_order_form_vehicle_ll:
                // The current city's vehicles, in the order the server gave them.
                ArrayList vehicles = new ArrayList();
                ArrayList states = new ArrayList();
                // Vehicle codes are stored as strings and parsed to ints to load each vehicle; a
                // code that is not a number throws NumberFormatException.
                for (Object code : CityVehicleStore.listVehicleCodes(CityVehicleStore.loadCurrentCity().getCityCode())) {
                    Vehicle vehicle = CityVehicleStore.loadVehicle(Integer.valueOf((String) code));
                    vehicles.add(vehicle);
                    // The row that matches the current vehicleType starts checked: with
                    // vehicleType 3 only type-3 rows are ticked, and with 0 none are.
                    states.add(vehicle.getVehicleType() == vehicleType);
                }
                // Cleared so that confirming without a new tap does not apply a vehicle tapped
                // during an earlier opening.
                pendingVehicle = null;
                vehicleAdapter.setVehicles(vehicles);
                vehicleAdapter.setCheckedStates(states);
                vehicleAdapter.notifyDataSetChanged();
                popup.getContentLayout().removeAllViews();
                popup.getTitleText().setText(R.string.select_vehicle_type);
                // 1 tells onConfirm to apply pendingVehicle.
                popup.setSelectedValue(1);
                popup.getContentLayout().addView(vehiclePopupView);
                popup.show(getActivity().getWindow().getDecorView());
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ArrayList states = vehicleAdapter.getCheckedStates();
        // Only the tapped row stays checked: for position 2 in four rows the states become false,
        // false, true, false. The vehicle waits in pendingVehicle until the popup is confirmed.
        for (int i = 0; i < states.size(); i++) {
            states.set(i, i == position);
        }
        vehicleAdapter.notifyDataSetChanged();
        pendingVehicle = vehicleAdapter.getVehicle(position);
    }

    /**
     * Confirms the time (0) or the vehicle (1) chosen in the popup.
     */
    @Override
    public void onConfirm(int selectedValue) {
        if (selectedValue == 0) {
            selectedTime = timePicker.getTimeString();
            orderType = timePicker.getOrderType();
            plusDay = timePicker.getDayValue();
            hour = timePicker.getHourValue();
            minute = timePicker.getMinuteValue();
            // The date is today plus plusDay days, with -1 counted as 0. For example, plusDay 1,
            // hour 9 and minute 30 give tomorrow at 09:30 in shipperTime. Seconds are not reset,
            // but the format drops them.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, Math.max(plusDay, 0));
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            shipperTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime());
            timeView.setText(selectedTime);
            timeView.setTextColor(getResources().getColor(R.color.text_color_primary));
        } else if (pendingVehicle != null) {
            setVehicleType(pendingVehicle.getVehicleType());
            setVehicleName(pendingVehicle.getVehicleName());
            vehicleView.setText(vehicleName);
            vehicleView.setTextColor(getResources().getColor(R.color.text_color_primary));
        }
        // Runs after either kind of confirm, so a new time or vehicle brings a fresh price.
        estimate();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves the form unchanged, and no estimate runs.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // FillInPlaceActivity's place: name is the contact, detail the phone, address the place's
        // title, city its snippet, district the typed detail and poiId the saved-address id.
        Location place = data.getParcelableExtra("extra.order.place.Parcelable");
        if (requestCode == REQUEST_START_PLACE) {
            startPoiItem = place.getPoiItem();
            // A chosen place replaces the location fix as the pick-up source.
            currentLocation = false;
            shipper = place.getName();
            shipperPhone = place.getDetail();
            shipperAddress = place.getAddress();
            // poiId must hold an integer string here; anything else, null included, throws
            // NumberFormatException.
            shipperAddressId = Integer.valueOf(place.getPoiId());
            startAddressView.setText(shipperAddress);
            shipperInfoView.setText(shipper + " " + shipperPhone);
            shipperInfoView.setVisibility(View.VISIBLE);
        } else if (requestCode == REQUEST_END_PLACE) {
            endPoiItem = place.getPoiItem();
            HashMap<String, String> consignee = new HashMap<>();
            consignee.put("consigneeAddress", place.getAddress());
            consignee.put("addressDetail", place.getCity());
            consignee.put("addressOptional", place.getDistrict());
            consignee.put("consignee", place.getName());
            consignee.put("consigneePhone", place.getDetail());
            consignee.put("consigneeId", place.getPoiId());
            // A new list each time, so a second drop-off choice replaces the first rather than
            // adding to it.
            consigneeInfoList = new ArrayList();
            consigneeInfoList.add(consignee);
            endAddressView.setText(place.getAddress());
        }
        estimate();
    }

    /**
     * With both places and a vehicle known, measures the drive between the places; the estimate
     * follows in onDriveRouteSearched.
     */
    private void estimate() {
        // A time is not required: without a confirmed time the estimate goes out with orderType 1.
        if (startPoiItem == null || endPoiItem == null || vehicleType == 0 || routeSearch == null) {
            return;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoiItem.getLatLonPoint(), endPoiItem.getLatLonPoint());
        // The search runs asynchronously, and the answer arrives in onDriveRouteSearched, which
        // sends the estimate request.
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, ""));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int code) {
        // Only code 1000 with at least one path goes on. Anything else shows a toast and sends no
        // request, so the last price stays in place.
        if (code != 1000 || result == null || result.getPaths() == null || result.getPaths().size() == 0) {
            showToast("没有查询到结果");
            return;
        }
        // Only the first path is used, for both distance and duration.
        DrivePath path = result.getPaths().get(0);
        // Kilometres to one decimal, rounded half up.
        preDistance = new BigDecimal(path.getDistance() / 1000f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        travelSecond = path.getDuration();

        HashMap<String, String> params = new HashMap<>();
        params.put("distance", preDistance + "");
        params.put("travelSecond", travelSecond + "");
        params.put("vehicleType", vehicleType + "");
        params.put("middleStation", "1");
        params.put("cityCode", CityVehicleStore.loadCurrentCity().getCityCode());
        params.put("orderType", orderType + "");
        // Only orderType 2 sends the day offset and the clock time; with type 1 no time reaches
        // the server.
        if (orderType == 2) {
            params.put("plusDay", plusDay + "");
            params.put("hour", hour + "");
            params.put("minute", minute + "");
        }
        new RequestBuilder().url(UrlUtils.buildApiUrl("/order/estimatePrice")).params(params)
                .parser(new JsonObjectParser()).callback(new OrderFormPriceCallback(this)).send();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int code) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int code) {
    }

    /**
     * The server's estimate: price before discount and coupon, the discount and the coupon value.
     */
    void showPrice(double price, double discount, double coupon) {
        // The price is kept as text for getPrePrice even with no listener set. String.valueOf
        // turns 25.0 into "25.0".
        prePrice = String.valueOf(price);
        if (listener != null) {
            listener.updatePrice(prePrice, String.valueOf(discount), String.valueOf(coupon));
        }
    }

    public void setListener(PriceListener listener) {
        this.listener = listener;
    }

    public PoiItem getStartPoiItem() {
        return startPoiItem;
    }

    /**
     * The pick-up place from the location fix.
     */
    public void setStartPoiItem(PoiItem startPoiItem) {
        this.startPoiItem = startPoiItem;
        // Marks the location fix as the source and clears any saved-address id. The shipper name,
        // phone and address fields keep whatever they held.
        this.currentLocation = true;
        this.shipperAddressId = 0;
        // May run before onCreateView; estimate then returns early because routeSearch is still
        // null.
        estimate();
    }

    public PoiItem getEndPoiItem() {
        return endPoiItem;
    }

    public String getSelectedTime() {
        return selectedTime;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * Empty until a time is confirmed; formatted as yyyy-MM-dd HH:mm.
     */
    public String getShipperTime() {
        return shipperTime;
    }

    public int getPlusDay() {
        return plusDay;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public TextView getVehicleView() {
        return vehicleView;
    }

    public String getShipper() {
        return shipper;
    }

    public void setShipper(String shipper) {
        this.shipper = shipper;
    }

    public String getShipperPhone() {
        return shipperPhone;
    }

    public void setShipperPhone(String shipperPhone) {
        this.shipperPhone = shipperPhone;
    }

    public String getShipperAddress() {
        return shipperAddress;
    }

    public void setShipperAddress(String shipperAddress) {
        this.shipperAddress = shipperAddress;
    }

    public int getShipperAddressId() {
        return shipperAddressId;
    }

    public boolean isCurrentLocation() {
        return currentLocation;
    }

    public TextView getStartAddressView() {
        return startAddressView;
    }

    public TextView getShipperInfoView() {
        return shipperInfoView;
    }

    public String getOrderRemark() {
        // Reads remarkEdit, so onCreateView must have run first.
        return remarkEdit.getText().toString().trim();
    }

    /**
     * Four flags, sent as orderAttch1..4; this form sets none of them.
     */
    public boolean[] getOrderAttachArray() {
        return orderAttachArray;
    }

    public float getPreDistance() {
        return preDistance;
    }

    public String getPrePrice() {
        return prePrice;
    }

    public Parcelable[] getPoiItems() {
        // Always holds one element, which is null until a drop-off place is chosen.
        return new Parcelable[] {endPoiItem};
    }

    /**
     * One map per drop-off place, in the order of getPoiItems.
     */
    public Serializable getConsigneeInfoList() {
        return consigneeInfoList;
    }

    public PopupWindow getPopup() {
        return popup;
    }

    public void dismissPopup() {
        // popup is created in onCreateView, so this needs the view to exist.
        popup.dismiss();
    }
}
