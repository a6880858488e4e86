/*
 * Drives the main ordering screen: it locates the user, settles the current city, lists that
 * city's vehicles and payment types, adds up driving distance and time over the stops, and
 * requests a price estimate. The located city and the fetched city list may arrive in either
 * order, and whichever arrives second triggers checkCitySupported. Route totals are built one leg
 * at a time: searchRoute requests a leg, then onDriveRouteSearched adds it and calls searchRoute
 * again until every stop is covered. Vehicle and payment choices are Boolean lists running
 * parallel to their option lists, with the chosen option set to true.
 */
package co.norrorel.shipperclient.views.module.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import co.norrorel.mvp.core.presenter.BasePresenter;
import co.norrorel.shipperclient.App;
import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.activities.OrderPreviewActivity;
import co.norrorel.shipperclient.constant.AppConstants;
import co.norrorel.shipperclient.constant.CityVehicleStore;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.model.City;
import co.norrorel.shipperclient.model.Vehicle;
import co.norrorel.shipperclient.request.RequestBuilder;
import co.norrorel.shipperclient.request.UrlUtils;
import co.norrorel.shipperclient.request.api.FleetMessageApi;
import co.norrorel.shipperclient.request.api.OrderApi;
import co.norrorel.shipperclient.request.parser.JsonObjectParser;
import co.norrorel.shipperclient.request.parser.CityListParser;
import co.norrorel.shipperclient.request.parser.VehicleListParser;
import co.norrorel.shipperclient.utils.LocationHelper;
import co.norrorel.shipperclient.utils.PushNotifier;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class MainPagePresenter extends BasePresenter<MainPageView> implements AMapLocationListener, RouteSearch.OnRouteSearchListener {
    /**
     * Filled by CityListCallback and null until that reply arrives, which is why handleLocation
     * checks it before calling checkCitySupported.
     */
    ArrayList cityList;
    private AMapLocationClient locationClient;
    private RouteSearch routeSearch;
    /**
     * Null until loadPaymentTypes or resetPaymentTypes fills it; the payment branch of selectItem
     * reads its length and entries.
     */
    private String[] paymentTypes;
    /**
     * Index into poiList of the leg being searched; at 0 the next search starts from currentPoi
     * and zeroes the totals.
     */
    private int routeIndex = 0;
    /**
     * Running sums over the legs searched so far; each leg's distance is divided by 1000 and
     * rounded to one decimal before it is added.
     */
    private float totalDistance;
    private long totalDuration;
    /**
     * currentPoi, poiList and placeType keep searchRoute's arguments so that onDriveRouteSearched
     * can request the next leg with them.
     */
    private PoiItem currentPoi;
    private ArrayList poiList;
    private int placeType;
    /**
     * vehicleSelected holds one Boolean for each entry in vehicleTypes, true at the chosen
     * vehicle.
     */
    private ArrayList vehicleTypes = new ArrayList();
    private ArrayList vehicleSelected = new ArrayList();
    private ArrayList paymentSelected = new ArrayList();
    /**
     * Counts location callbacks without a usable city; this class only increments it and never
     * resets it.
     */
    private int locationFailCount = 0;
    /**
     * Static, so it outlives this presenter: a later onCreate reuses it instead of starting a new
     * location request.
     */
    private static AMapLocation lastLocation = null;

    public MainPagePresenter(MainPageView view) {
        super(view);
    }

    /**
     * If no city code is stored, the located city is saved and shown. If a different code is
     * stored, the view asks whether to switch. A matching code changes nothing.
     */
    private void handleLocation(AMapLocation aMapLocation) {
        City city = new City();
        city.setCityCode(aMapLocation.getCityCode());
        city.setCityName(aMapLocation.getCity());
        if (TextUtil.isEmpty(CityVehicleStore.loadCurrentCity().getCityCode())) {
            //no city stored yet, take the located one
            CityVehicleStore.saveCurrentCity(city);
            this.view.showCurrentCity();
            // If the list has not arrived yet, CityListCallback runs the check when it does, so
            // either order of arrival ends in a check.
            if (cityList != null) {
                checkCitySupported();
            }
        } else if (!city.getCityCode().equals(CityVehicleStore.loadCurrentCity().getCityCode())) {
            //the located city differs from the stored one
            this.view.askToSwitchCity(city);
        }

        //show the user's current location
        this.view.showLocation(aMapLocation);
        // Runs after the city may have changed, so that the vehicles shown belong to the stored
        // city.
        refreshVehicles();
        //stop locating
        LocationHelper.stopLocation(locationClient);
        //keep this location for later use
        lastLocation = aMapLocation;
    }

    private void initRouteSearch() {
        routeSearch = new RouteSearch(App.getApplication());
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * Role 2 fetches cities from /city/b/all and every other role from /city/all; the reply goes
     * to CityListCallback.
     */
    public void loadCities() {
        String apiPath;
        if (ShipperPrefs.getShipperRole() == 2) {
            apiPath = "/city/b/all";
        } else {
            apiPath = "/city/all";
        }
        String url = UrlUtils.buildApiUrl(apiPath);
        (new RequestBuilder()).url(url).parser(new CityListParser()).callback(new CityListCallback(this)).send();
    }

    /**
     * An index of 1 selects among vehicles, and any other index among payment types. The chosen
     * position is marked true in the matching list: for example, position 2 of four vehicles gives
     * [false, false, true, false].
     */
    public void selectItem(int index, int position) {
        if (index == 1) {
            this.vehicleSelected.clear();

            for (int i = 0; i < this.vehicleTypes.size(); ++i) {
                if (i == position) {
                    this.vehicleSelected.add(Boolean.valueOf(true));
                } else {
                    this.vehicleSelected.add(Boolean.valueOf(false));
                }
            }

            this.view.showVehicleChoice(position, (Vehicle) this.vehicleTypes.get(position), this.vehicleSelected);
        } else {
            this.paymentSelected.clear();

            for (int i = 0; i < this.paymentTypes.length; ++i) {
                if (i == position) {
                    this.paymentSelected.add(true);
                } else {
                    this.paymentSelected.add(false);
                }
            }

            // Only positions 0 and 1 reach the view, passing 13 and 12 respectively; any other
            // position updates paymentSelected without telling the view.
            switch (position) {
                case 0:
                    this.view.showPaymentChoice(13, this.paymentSelected, this.paymentTypes[position]);
                    break;
                case 1:
                    this.view.showPaymentChoice(12, this.paymentSelected, this.paymentTypes[position]);
                    break;
            }

        }
    }

    /**
     * Requests one driving leg per call: leg 0 runs from target to locations[0], and leg i from
     * locations[i-1] to locations[i]. Three stops therefore take three calls, each started by the
     * previous result.
     */
    public void searchRoute(int type, PoiItem target, ArrayList locations) {
        this.placeType = type;
        this.poiList = locations;
        this.currentPoi = target;
        LatLonPoint start = null;
        // Totals are zeroed only at the first leg, so the sums keep growing along the chain.
        if (this.routeIndex == 0) {
            start = target.getLatLonPoint();
            this.totalDistance = 0.0F;
            this.totalDuration = 0L;
        }

        if (this.routeIndex > 0) {
            start = ((PoiItem) locations.get(this.routeIndex - 1)).getLatLonPoint();
        }

        LatLonPoint end = ((PoiItem) locations.get(this.routeIndex)).getLatLonPoint();
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Sets up route search and the push alias. It then either replays the cached location through
     * handleLocation or starts locating, with this presenter as the listener.
     */
    @Override
    public void onCreate(Intent intent, @Nullable Bundle savedState) {
        initRouteSearch();
        PushNotifier.registerAlias();
        //reuse the last location if there is one, otherwise start locating
        if (lastLocation == null) {
            locationClient = LocationHelper.startLocation(this);
        } else {
            handleLocation(lastLocation);
        }
    }

    /**
     * The screen is gone: locating stops.
     */
    public void onDestroy() {
        LocationHelper.stopLocation(locationClient);
    }

    /**
     * Stores the chosen city, fetches its vehicles, registers the push alias again and updates the
     * view. Unlike CitySelectDialogClickListener, it does not check whether the city is served.
     */
    public void selectCity(City city) {
        CityVehicleStore.saveCurrentCity(city);
        this.loadVehicles(city.getCityCode());
        PushNotifier.registerAlias();
        this.view.setCity(city);
    }

    public void loadVehicles(String cityCode) {
        // A code that is empty or only spaces sends no request and leaves defaultCount unchanged.
        if (!TextUtils.isEmpty(cityCode.trim())) {
            ++AppConstants.defaultCount;
            HashMap params = new HashMap();
            params.put("cityCode", cityCode);
            (new RequestBuilder()).url(UrlUtils.buildApiUrl("/city/vehicles")).parser(new VehicleListParser())
                    .params(params).retry(3, 2000).callback(new CityVehicleCallback(this)).send();

        }
    }

    /**
     * The status text appears before the request is sent. Role 2 uses the /order/b estimate path,
     * and MainPageDetailCallback handles the reply.
     */
    public void estimatePrice(HashMap params) {
        this.view.setStatusText(App.getApplication().getString(R.string.loading_estimate_price), false);

        String apiUrl = "/order/estimatePrice";

        if (ShipperPrefs.getShipperRole() == 2) {
            apiUrl = "/order/b/estimatePrice";
        }

        (new RequestBuilder()).url(UrlUtils.buildApiUrl(apiUrl)).retry(4, 500).params(params)
                .parser(new JsonObjectParser()).callback(new MainPageDetailCallback(this))
                .send();
    }

    /**
     * hasBill picks payment_type_values, otherwise the no-consignee array; the view receives the
     * whole array along with showNotice.
     */
    public void loadPaymentTypes(boolean hasBill, boolean showNotice) {
        if (hasBill) {
            this.paymentTypes = App.getApplication().getResources().getStringArray(R.array.payment_type_values);
        } else {
            this.paymentTypes = App.getApplication().getResources().getStringArray(R.array.payment_type_no_consignee_values);
        }

        this.view.updatePaymentTypes(this.paymentTypes, showNotice);
    }

    /**
     * Compares each listed city's code with the stored code as integers, so "010" matches "10",
     * and returns at the first match. With no match, or no stored code, the view shows a
     * not-served message and opens city selection.
     */
    public void checkCitySupported() {
        boolean flag = false;
        Iterator iterator = cityList.iterator();

        while (true) {
            if (iterator.hasNext()) {
                City city = (City) iterator.next();
                int cityCode = Integer.valueOf(city.getCityCode());
                if (CityVehicleStore.loadCurrentCity() == null || TextUtil.isEmpty(CityVehicleStore.loadCurrentCity().getCityCode())
                        || cityCode != Integer.valueOf(CityVehicleStore.loadCurrentCity().getCityCode())) {
                    continue;
                }

                flag = true;
            }

            if (!flag) {
                this.view.showMessage("当前城市暂不提供服务");
                this.view.openCitySelection();
            }

            return;
        }
    }

    /**
     * Sends index + 1, so an index of 0 goes out as 1; OrderCountCallback receives the reply.
     */
    public void loadOrders(int index, int size) {
        OrderApi.listUserWaybillOrders(index + 1, size, new OrderCountCallback(this));
    }

    /**
     * Rebuilds vehicleTypes from the codes stored for the current city and preselects the first.
     * With no codes stored, it asks the server for them instead.
     */
    public void refreshVehicles() {
        this.vehicleTypes.clear();
        this.vehicleSelected.clear();
        ArrayList availableVehicles = CityVehicleStore.listVehicleCodes(CityVehicleStore.loadCurrentCity().getCityCode());
        if (availableVehicles != null && availableVehicles.size() > 0) {
            for (Object availableVehicle : availableVehicles) {
                String vehicleCode = (String) availableVehicle;
                // Codes are stored as strings and parsed to int to look up each vehicle.
                Vehicle vehicle = CityVehicleStore.loadVehicle(Integer.valueOf(vehicleCode));
                vehicleTypes.add(vehicle);
            }

            for (int i = 0; i < this.vehicleTypes.size(); ++i) {
                if (i == 0) {
                    this.vehicleSelected.add(true);
                } else {
                    this.vehicleSelected.add(false);
                }
            }

            this.view.showVehicles(this.vehicleTypes, this.vehicleSelected);

        } else {
            if (CityVehicleStore.loadCurrentCity() != null) {
                loadVehicles(CityVehicleStore.loadCurrentCity().getCityCode());
            }
        }

    }

    /**
     * Unlike loadPaymentTypes, it always uses the full payment_type_values array and selects its
     * first entry.
     */
    public void resetPaymentTypes() {
        this.paymentTypes = App.getApplication().getResources().getStringArray(R.array.payment_type_values);
        this.paymentSelected.clear();

        for (int i = 0; i < this.paymentTypes.length; ++i) {
            if (i == 0) {
                this.paymentSelected.add(true);
            } else {
                this.paymentSelected.add(false);
            }
        }

        this.view.showPaymentTypes(this.paymentTypes, this.paymentSelected);
    }

    public void resetForm() {
        this.view.resetForm();
    }

    /**
     * The preview opens only when the view can build an order; a null order leaves the screen as
     * it is.
     */
    public void openOrderPreview() {
        if (this.view.buildOrder() != null) {
            Intent intent = new Intent(this.view.getHostActivity(), OrderPreviewActivity.class);
            intent.putExtra("extra.order.params", this.view.buildOrder());
            this.view.getHostActivity().startActivity(intent);
        }
    }

    public void loadUserInfo() {
        if (ShipperPrefs.isLoggedIn()) {
            FleetMessageApi.getUserInfo(new UserInfoCallback(this));
        }
    }

    /**
     * Only driving routes are requested here, so the bus and walk callbacks do nothing.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    /**
     * Adds one leg to the totals and requests the next. After the last leg it resets routeIndex,
     * hands distance and time to the view and asks for a new price. Every failure also resets
     * routeIndex, without reporting the partial totals.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                DrivePath drivePath = result.getPaths().get(0);
                // A point as the decimal separator whatever the locale, so that Float.valueOf
                // reads the text back.
                DecimalFormat decimalFormat = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US));
                float path = drivePath.getDistance();
                totalDuration = totalDuration + drivePath.getDuration();
                // For example, 12345 becomes 12.345, which is formatted as "12.3". A value of 500
                // becomes 0.5, formatted as ".5", which Float.valueOf still reads as 0.5.
                totalDistance = totalDistance + Float.valueOf(decimalFormat.format(path / 1000f));
                // Rounded again so that the sum stays at one decimal despite float
                // drift.
                totalDistance = (new BigDecimal(totalDistance)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                ++routeIndex;
                // While stops remain, the saved arguments are used to request the leg now indexed
                // by routeIndex.
                if (poiList.size() > routeIndex) {
                    searchRoute(placeType, currentPoi, poiList);
                } else {
                    routeIndex = 0;
                    this.view.hideLoading();
                    this.view.setDistance(totalDistance);
                    this.view.setTravelSeconds(totalDuration);
                    this.view.recalculatePrice();
                }
            } else {
                routeIndex = 0;
                this.view.showMessage("没有查询到结果");
            }
        } else if (errorCode == 27) {
            routeIndex = 0;
            this.view.showMessage("网络连接错误");
        } else if (errorCode == 32) {
            routeIndex = 0;
            this.view.showMessage("非法的地图API Key");
        } else {
            routeIndex = 0;
            this.view.showMessage(App.getApplication().getResources().getString(R.string.error_other) + errorCode);
        }
    }

    /**
     * A location counts only with error code 0 and a non-empty city code and name; anything else,
     * including null, counts as a failure. Only a failure with a non-zero error code shows its
     * error text.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                if (!TextUtils.isEmpty(aMapLocation.getCityCode()) && !TextUtils.isEmpty(aMapLocation.getCity())) {
                    handleLocation(aMapLocation);
                    return;
                }
            } else {
                ToastUtil.showShortText(aMapLocation.getErrorInfo());
            }
        }

        ++this.locationFailCount;
        // Stops only after 4 failures and only if the view could ask for a city by hand; otherwise
        // locating goes on.
        if (this.locationFailCount >= 4 && this.view.askToSelectCity()) {
            LocationHelper.stopLocation(locationClient);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

}
