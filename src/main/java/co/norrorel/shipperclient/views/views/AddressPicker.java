/*
 * Lets the user pick a place and returns it to the caller as a PoiItem result. On start it
 * requests a single location fix. If that fix lies in the stored current city and the list is
 * still empty, it runs a small nearby POI search around the fix; keyword searches and optional
 * satellite-city tags can run alongside. Both kinds of POI search report to onPoiSearched, which
 * tells them apart only by page size (8 for nearby, 50 for keyword) and keeps only POIs whose city
 * code matches cityCode. Tapping a row sets RESULT_OK with the item under "extra.poi.item" and
 * finishes.
 */
package co.norrorel.shipperclient.views.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.constant.CityVehicleStore;
import co.norrorel.shipperclient.model.City;
import co.norrorel.shipperclient.request.api.OrderApi;
import co.norrorel.shipperclient.utils.LocationHelper;
import co.norrorel.shipperclient.utils.ToastUtil;
import co.norrorel.shipperclient.views.activities.MvpActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;

/**
 * 地址选择器
 */
public class AddressPicker extends MvpActivity implements
        AdapterView.OnItemClickListener,
        AMapLocationListener,
        PoiSearch.OnPoiSearchListener {


    /**
     * City code that onPoiSearched filters results by; it starts as the stored current city and is
     * switched by selectSatellite.
     */
    String cityCode = CityVehicleStore.loadCurrentCity().getCityCode();
    /**
     * Built from the location fix in onLocationChanged and put first in the list whenever a nearby
     * result is shown.
     */
    PoiItem currentLocationItem;

    FlowLayout satellitesLayout;
    View addressesView;
    EditText searchEditText;
    private ImageButton backButton;
    private ListView listView;

    private PoiAdapter adapter;
    private AMapLocationClient locationClient;
    /**
     * True while the list's first row is currentLocationItem rather than a search hit.
     */
    boolean hasCurrentLocationItem;

    /**
     * Read from the "showSatellites" intent extra, false when the extra is absent; decides whether
     * satellite cities are requested in onCreate.
     */
    boolean showSatellites;

    /**
     * Toggles the tapped tag and clears every other child of satellitesLayout, so at most one tag
     * is selected. Example: tapping an already selected tag deselects it and cityCode falls back
     * to the current city's code; tapping an unselected tag makes its city the filter.
     */
    void selectSatellite(CityTagView cityTagView) {  // 点击带有城市名称的按钮的时候
        cityTagView.setSelected(!cityTagView.isSelected());
        for (int i = 0; i < satellitesLayout.getChildCount(); i++) {
            View child = satellitesLayout.getChildAt(i);
            if (child != cityTagView) {
                child.setSelected(false);
            }
        }
        if (cityTagView.isSelected()) {
            cityCode = cityTagView.getCity().getCityCode();
        } else {
            cityCode = CityVehicleStore.loadCurrentCity().getCityCode();
        }
    }

    void searchNearby(PoiItem poiItem) {  // 附近搜索建筑物
        // An empty keyword and type let every POI inside the bound count. Page size 8 is how
        // onPoiSearched recognizes a nearby result, so keyword searches must never use 8.
        PoiSearch.Query query = new PoiSearch.Query("", "", poiItem.getCityCode());
        query.setPageSize(8);
        PoiSearch poiSearch = new PoiSearch(this, query);
        // Limits the search to a circle of radius 1000 around the item's coordinates.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()), 1000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Searches by keyword within the given city, 50 results per page; the result arrives
     * asynchronously in onPoiSearched.
     */
    final void searchPoi(String keyword, String cityCode) {  // 搜索建筑物
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityCode);
        query.setPageSize(50);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    public void requestAddresses(String currentCityCode) { // 请求卫星城列表
        OrderApi.loadExurbCities(currentCityCode, new CityListCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_window_search_address);
        showSatellites = getIntent().getBooleanExtra("showSatellites", false);
        addressesView = findViewById(R.id.addresses);
        satellitesLayout = (FlowLayout) findViewById(R.id.flow_satellites);
        backButton = (ImageButton) findViewById(R.id.popup_window_search_address_back_button);
        listView = (ListView) findViewById(R.id.popup_window_search_address_listview);
        searchEditText = (EditText) findViewById(R.id.popup_window_search_address_edittext);

        backButton.setOnClickListener(new AddressPickerCloseListener(this));
        searchEditText.addTextChangedListener(new AddressPickerTextWatcher(this));

        adapter = new PoiAdapter(AddressPicker.this, this);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        // 开始定位
        locationClient = LocationHelper.startLocation(this);

        System.out.println(CityVehicleStore.loadCurrentCity().getCityCode());

        // Uses cityCode, which at this point still holds the current city's code.
        if (showSatellites) {
            // 请求卫星城列表，以便在页面中显示
            requestAddresses(cityCode);
        }
    }

    final ArrayList<City> items = new ArrayList<>();

    // 点击搜索出来的某条地址时候的回调
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When a nearby result is shown, position 0 is currentLocationItem rather than a search
        // hit.
        Intent intent = new Intent();
        intent.putExtra("extra.poi.item", adapter.getItems().get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    // 定位结果的callback
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 is a successful fix. The nearby search then runs only while the list is
            // still empty and the fix lies in the stored current city, so results already on
            // screen are not replaced and a fix in another city adds nothing.
            if (aMapLocation.getErrorCode() == 0) {
                // 开始搜索附近楼宇
                if (adapter.getCount() == 0
                        && aMapLocation.getCityCode().equals(CityVehicleStore.loadCurrentCity().getCityCode())) {
                    // Uses id "0", the POI name as title and the full address as snippet; city
                    // code and name are copied so searchNearby searches in that city.
                    currentLocationItem = new PoiItem("0", new LatLonPoint(aMapLocation.getLatitude(),
                            aMapLocation.getLongitude()), aMapLocation.getPoiName(),
                            aMapLocation.getAddress());
                    currentLocationItem.setCityCode(aMapLocation.getCityCode());
                    currentLocationItem.setCityName(aMapLocation.getCity());
                    searchNearby(currentLocationItem);
                }
            } else {
                ToastUtil.showShortText(aMapLocation.getErrorInfo());
            }
        }
        // Runs on every callback, including null and failed ones, so location is requested only
        // once per screen.
        LocationHelper.stopLocation(locationClient);
    }

    /**
     * Single-POI lookups are not handled here.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {

    }

    @Override
    protected void onDestroy() {
        // Also stops the client when the screen closes before any location callback arrived.
        LocationHelper.stopLocation(locationClient);
        super.onDestroy();
    }

    // 搜索poi数据返回的的callback
    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // A failed search brings no result (and a code other than 1000); the list stays as it is.
        if (code != 1000) {
            return;
        }
        // A nearby result that arrives after a keyword was typed would replace that search's
        // results, so it is dropped.
        if (poiResult.getQuery().getPageSize() == 8 && searchEditText.getText().length() > 0) {
            return;
        }
        ArrayList items = new ArrayList();
        hasCurrentLocationItem = false;
        // For a nearby result the current location goes first, so row 0 is currentLocationItem.
        if (poiResult.getQuery().getPageSize() == 8) {
            hasCurrentLocationItem = true;
            items.add(currentLocationItem);
        }
        // Only POIs in cityCode are kept, while the location row above skips this check. Example:
        // after a satellite tag is selected, a nearby result from the current city leaves just the
        // location row.
        for (PoiItem item : poiResult.getPois()) {
            if (item.getCityCode().equals(cityCode)) {
                items.add(item);
            }
        }

        // Replaces the whole list rather than appending to it.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
}
