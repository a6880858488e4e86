/*
 * Confirms sending an order on a saved fixed route. The caller passes a ShipperLine through start,
 * the screen shows it in FixedRouteView, and the user picks a day, hour and minute on the time
 * picker. Confirm shows a progress dialog that cannot be cancelled and sends the route and the
 * picked time through OrderApi.createOrder, with FixedRouteFireCallback given this activity.
 * dismissLoadingDialog is visible to other classes in the package. The screen opens and closes
 * without a transition animation.
 */
package co.norrorel.shipperclient.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.model.Location;
import co.norrorel.shipperclient.model.ShipperLine;
import co.norrorel.shipperclient.request.api.OrderApi;
import co.norrorel.shipperclient.utils.DialogUtil;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.views.FixedRouteView;
import co.norrorel.shipperclient.views.views.TimePickerView;

import com.amap.api.services.core.PoiItem;

public class FixedRouteFireActivity extends MvpActivity {

    @BindView(R.id.fixedRoute)
    FixedRouteView fixedRoute;
    @BindView(R.id.picker)
    TimePickerView timePickView;

    PoiItem poiItem;
    ShipperLine routeOrder;
    /**
     * Set on each submit; a second submit replaces the reference with a new dialog.
     */
    ProgressDialog loadingDialog;

    private void submitFire() {
        showLoadingDialog();
        OrderApi.createOrder(
                routeOrder,
                timePickView.getDayValue(),
                timePickView.getHourValue(),
                timePickView.getMinuteValue(),
                new FixedRouteFireCallback(this));
    }

    /**
     * The route is the only extra the screen reads, and the zero transition removes the opening
     * animation.
     */
    public static void start(@NonNull Activity activity, @NonNull ShipperLine shipperLine) {
        Intent intent = new Intent(activity, FixedRouteFireActivity.class);
        intent.putExtra("extra.order.route.Parcelable", shipperLine);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Back and outside touches cannot cancel the dialog, so it stays until code dismisses it.
     */
    private void showLoadingDialog() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(getString(R.string.loading_wait_a_second));
        loadingDialog.show();
    }

    final void dismissLoadingDialog() {
        DialogUtil.dismiss(loadingDialog);
    }

    /**
     * Also the click handler of the main content area, so a tap there closes the screen; the zero
     * transition matches the one in start.
     */
    @OnClick(R.id.main_content)
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        //下发订单请求
        submitFire();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_route_fire);
        ButterKnife.bind(this);
        // Without a route the screen shows an error toast and closes at once. Otherwise the
        // shipper side of the route is copied into a Location: phone in detail, address detail in
        // city, optional part in district, route id as poi id. Its lng/lat string is parsed and
        // the resulting PoiItem is kept in poiItem.
        routeOrder = getIntent().getParcelableExtra("extra.order.route.Parcelable");
        if (routeOrder == null) {
            toastBig("数据有误");
            finish();
        } else {
            Location orderPlace = new Location();
            orderPlace.setName(routeOrder.getShipperName());
            orderPlace.setDetail(routeOrder.getShipperPhone());
            orderPlace.setAddress(routeOrder.getShipperAddress());
            orderPlace.setCity(routeOrder.getShipperAddressDetail());
            orderPlace.setDistrict(routeOrder.getShipperAddressOptional());
            orderPlace.setPoiId(String.valueOf(routeOrder.getId()));
            orderPlace.parseLatLon(routeOrder.getShipperLngLat());
            orderPlace.setStatus(1);
            poiItem = orderPlace.getPoiItem();
            fixedRoute.setData(routeOrder);
            timePickView.resetPickers();
        }
    }
}
