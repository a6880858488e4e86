/*
 * An editor for a shipper's saved route. Row 0 of placeContainer is the shipper's place, and each
 * later row is a consignee. handleIntent either loads an existing route from a Parcelable extra or
 * readies the layout's blank rows. Adding a consignee goes to FillInPlaceActivity with request
 * 1054; a result for 1055 updates the row at editIndex. After every row change, refreshState sets
 * the confirm and add controls and which rows may be deleted. saveRoute reads the rows back into a
 * ShipperLine and sends it with FleetMessageApi behind a progress dialog.
 */
package co.norrorel.shipperclient.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.constant.CityVehicleStore;
import co.norrorel.shipperclient.model.Consignee;
import co.norrorel.shipperclient.model.Location;
import co.norrorel.shipperclient.model.ShipperLine;
import co.norrorel.shipperclient.request.api.FleetMessageApi;
import co.norrorel.shipperclient.utils.DialogUtil;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.views.ExtraShippingPlaceView;
import co.norrorel.shipperclient.views.views.ExtraShippingPlaceViewListener;

import java.util.ArrayList;

import org.json.JSONException;

public class RouteEditActivity extends MvpActivity implements ExtraShippingPlaceViewListener {

    /**
     * Null when creating a new route. When editing, it holds the loaded route, and saveRoute
     * writes into it.
     */
    ShipperLine route;

    /**
     * The row waiting for an edit result. -1 means none, and it is reset after every activity
     * result.
     */
    int editIndex = -1;

    @BindView(R.id.et_route_name)
    EditText etRouteName;

    @BindView(R.id.ll_place_container)
    LinearLayout placeContainer;

    @BindView(R.id.tv_title)
    TextView title;

    @BindView(R.id.tl_add_place)
    View addPlaceLl;             // 添加收货方

    @BindView(R.id.btn_confirm_extra)
    View btnConfirm;

    ProgressDialog progressDialog;

    private View.OnClickListener placeClickListener = new PlaceViewClickListener(this);

    /**
     * The reverse of the consignee mapping in buildPlaces: city becomes addressDetail, district
     * becomes addressOptional, and detail becomes the phone. Coordinates are joined as
     * "longitude,latitude", so lng 121.4 and lat 31.2 give "121.4,31.2".
     */
    private Consignee toConsignee(Location location) {
        Consignee consignee = new Consignee();
        consignee.setConsigneeAddress(location.getAddress());
        consignee.setAddressDetail(location.getCity());
        consignee.setAddressOptional(location.getDistrict());
        consignee.setLngAndLat(location.getLatLon().getLongitude() + "," + location.getLatLon().getLatitude());
        consignee.setConsignee(location.getName());
        consignee.setConsigneePhone(location.getDetail());

        return consignee;
    }

    /**
     * 更新地址信息
     */
    private void updatePlace(Location place, int index) {
        // Ignores null results and indexes outside the current rows, including the -1 "none"
        // value.
        if (place == null || index < 0 || placeContainer.getChildCount() <= index) {
            return;
        }

        View child = placeContainer.getChildAt(index);
        if (!(child instanceof ExtraShippingPlaceView)) {
            return;
        }

        // The status follows the row: 1 for the shipper row 0 and 2 for consignee rows, as
        // buildPlaces assigns.
        if (index == 0) {
            place.setStatus(1);
        } else {
            place.setStatus(2);
        }

        ((ExtraShippingPlaceView) child).setData(place);
        refreshState();

    }

    private void loadRoute(ShipperLine route) {
        this.route = route;
        etRouteName.setText(this.route.getLineName());

        // 开始更新站点列表
        ArrayList<Location> places = buildPlaces(route);
        // buildPlaces always adds the shipper, so a size above 1 means at least one consignee.
        // Otherwise the layout's own rows are left in place.
        if (places.size() > 1) {

            placeContainer.removeAllViews();

            for (int i = 0; i < places.size(); i++) {
                Location place = places.get(i);
                ExtraShippingPlaceView view = new ExtraShippingPlaceView(this);
                view.setData(place);
                view.setListener(this);
                view.setOnClickListener(placeClickListener);
                placeContainer.addView(view);
            }

            refreshState();
        }
    }

    /**
     * 获得站点信息
     */
    private ArrayList<Location> buildPlaces(ShipperLine route) {
        // Row order matters: the shipper first with status 1, then consignees in route order with
        // status 2. saveRoute relies on that order.
        ArrayList<Location> places = new ArrayList<>();

        Location shipperPlace = new Location();
        shipperPlace.setName(route.getShipperName());
        shipperPlace.setDetail(route.getShipperPhone());
        shipperPlace.setAddress(route.getShipperAddress());
        shipperPlace.setCity(route.getShipperAddressDetail());
        shipperPlace.setDistrict(route.getShipperAddressOptional());
        // The shipper place's poi id is the route id, not a place id.
        shipperPlace.setPoiId(String.valueOf(route.getId()));
        shipperPlace.parseLatLon(route.getShipperLngLat());
        shipperPlace.setStatus(1);

        places.add(shipperPlace);

        // 加入所有收货人信息
        for (int i = 0; i < route.getConsignees().size(); i++) {
            Consignee consignee = route.getConsignees().get(i);
            Location place = new Location();
            place.setName(consignee.getConsignee());
            place.setDetail(consignee.getConsigneePhone());
            place.setAddress(consignee.getConsigneeAddress());
            place.setCity(consignee.getAddressDetail());
            place.setDistrict(consignee.getAddressOptional());
            place.setPoiId(consignee.getConsigneeId());
            place.parseLatLon(consignee.getLngAndLat());
            place.setStatus(2);

            places.add(place);
        }

        return places;
    }

    // 保存线路
    private void saveRoute() {
        if (TextUtils.isEmpty(etRouteName.getText().toString().trim())) {
            toastBig("请输入线路名");
            return;
        }

        // A new route gets the current city here. When editing, it is replaced by the loaded
        // route, so the save changes that object in place.
        ShipperLine route = new ShipperLine();
        route.setCityCode(CityVehicleStore.loadCurrentCity().getCityCode());

        if (this.route != null) {
            route = this.route;
        }

        // Assumes row 0 is a place view holding the shipper.
        Location shipperPlace = ((ExtraShippingPlaceView) placeContainer.getChildAt(0)).getPlace();
        // Set again so an edited route also takes the currently selected city.
        route.setCityCode(CityVehicleStore.loadCurrentCity().getCityCode());
        route.setLineName(etRouteName.getText().toString().trim());
        route.setShipperAddress(shipperPlace.getAddress());
        route.setShipperAddressDetail(shipperPlace.getCity());
        route.setShipperAddressOptional(shipperPlace.getDistrict());
        route.setShipperLngLat(shipperPlace.getLatLon().getLongitude() + "," + shipperPlace.getLatLon().getLatitude());
        route.setShipperName(shipperPlace.getName());
        route.setShipperPhone(shipperPlace.getDetail());

        ArrayList<Consignee> consignees = new ArrayList<>();

        // Starts at 1 to skip the shipper row; every later row is cast and saved as a consignee.
        for (int i = 1; i < placeContainer.getChildCount(); i++) {
            ExtraShippingPlaceView v = (ExtraShippingPlaceView) placeContainer.getChildAt(i);
            Location place = v.getPlace();
            Consignee consignee = toConsignee(place);
            consignees.add(consignee);

        }

        route.setConsignees(consignees);

        try {
            showProgress();
            // The dialog is shown before the call. If building the JSON request throws, it is
            // closed again at once.
            FleetMessageApi.saveFleetLine(route, new RouteEditSaveCallback(this, route));
        } catch (JSONException e) {
            dismissProgress();
        }

    }


    private void handleIntent(Intent intent) {
        ShipperLine route = intent.getParcelableExtra("extra.order.route.Parcelable");
        if (route != null) {
            title.setText("修改常用线路");
            loadRoute(route);

        } else {
            title.setText("新增常用线路");

            // With no route to load, the rows already in the layout get the same click and delete
            // listeners that loadRoute gives its rows.
            for (int i = 0; i < placeContainer.getChildCount(); i++) {
                View child = placeContainer.getChildAt(i);
                if (child instanceof ExtraShippingPlaceView) {
                    child.setOnClickListener(placeClickListener);
                    ((ExtraShippingPlaceView) child).setListener(this);
                }

            }

            refreshState();
        }
    }

    private void addPlace(Location place) {
        if (place == null) {
            return;
        }

        // Adds only once the layout has a place view in row 0.
        View first = placeContainer.getChildAt(0);
        if (!(first instanceof ExtraShippingPlaceView)) {
            return;
        }

        place.setStatus(2);
        ExtraShippingPlaceView placeView = new ExtraShippingPlaceView(this);
        placeView.setListener(this);
        placeView.setData(place);
        placeView.setOnClickListener(placeClickListener);
        placeContainer.addView(placeView);

        refreshState();

    }

    private void removePlace(ExtraShippingPlaceView v) {
        // Keeps at least two rows, the shipper plus one consignee.
        if (placeContainer.getChildCount() <= 2) {
            return;
        }
        placeContainer.removeView(v);
        refreshState();
    }

    /**
     * 禁用和激活按钮
     */
    private void refreshState() {
        // Counts only rows whose place has a poi item. Below two, the route can't be saved and
        // adding more is hidden.
        if (getPlaces().size() < 2) {
            addPlaceLl.setVisibility(View.GONE);
            btnConfirm.setEnabled(false);
        } else {
            btnConfirm.setEnabled(true);
            addPlaceLl.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < placeContainer.getChildCount(); i++) {
            View child = placeContainer.getChildAt(i);
            if (!(child instanceof ExtraShippingPlaceView)) {
                continue;
            }


            boolean canDelete = false;
            // Row 0 is never deletable, row 1 only when there are more than two rows, and rows
            // from 2 on always. With three rows, rows 1 and 2 can be deleted; with two, none can.
            if (i > 1 || (i == 1 && placeContainer.getChildCount() > 2)) {
                canDelete = true;
            }
            ((ExtraShippingPlaceView) child).setDeletable(canDelete);

        }
    }

    private void showProgress() {
        progressDialog = new ProgressDialog(this);
        // Back can cancel it, which calls the cancel listener, but touching outside does not.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.loading_wait_a_second));
        progressDialog.setCancelable(true);
        progressDialog
                .setOnCancelListener(new RouteEditCheckUpdateCancelListener(this));
        progressDialog.show();
    }

    final void dismissProgress() {
        DialogUtil.dismiss(progressDialog);
    }

    public Location getPlaceFromIntent(Intent data) {
        if (data == null) {
            return null;
        }

        return data.getParcelableExtra("extra.order.place.Parcelable");
    }


    /**
     * Returns the poi items of filled rows, not the Location objects, in row order.
     */
    public ArrayList getPlaces() {
        ArrayList places = new ArrayList<>();
        for (int i = 0; i < placeContainer.getChildCount(); i++) {
            View child = placeContainer.getChildAt(i);
            if (!(child instanceof ExtraShippingPlaceView)) {
                continue;
            }

            Location place = ((ExtraShippingPlaceView) child).getPlace();
            if (place != null && place.getPoiItem() != null) {
                places.add(place.getPoiItem());
            }
        }

        return places;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_edit);
        // Binding must come before handleIntent, which uses the bound container and title.
        ButterKnife.bind(this);
        handleIntent(getIntent());

        // Puts the cursor after any loaded route name.
        etRouteName.setSelection(etRouteName.length());

    }

    @Override
    public void onSelected(ExtraShippingPlaceView v) {
        removePlace(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        // 1054 appends a new consignee, matching the request made in onClick; 1055 replaces the
        // row at editIndex.
        if (requestCode == 1054) {
            addPlace(getPlaceFromIntent(data));
        } else if (requestCode == 1055) {
            updatePlace(getPlaceFromIntent(data), editIndex);
        }

        editIndex = -1;

    }


    @OnClick({R.id.img_back, R.id.tl_add_place, R.id.btn_confirm_extra})
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            // Leaving by back reports a cancel to the caller.
            setResult(RESULT_CANCELED);
            this.finish();
        } else if (v.getId() == R.id.btn_confirm_extra) {
            saveRoute();
        } else if (v.getId() == R.id.tl_add_place) {
            Intent intent = new Intent(this, FillInPlaceActivity.class);
            // Type 2 asks the picker for a consignee place; its result returns through
            // onActivityResult.
            intent.putExtra("extra.place.type", 2);
            startActivityForResult(intent, 1054);
        }
    }

}
