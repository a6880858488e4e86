/*
 * Takes an order's stop list from the launching intent and reorders it greedily by nearest
 * neighbour from the first stop. It then asks the AMap route service for a driving route through
 * the stops in that order. The screen stays hidden while a progress dialog waits for the
 * asynchronous result. onDriveRouteSearched converts the shortest returned path to kilometres and,
 * only if it beats the order's stored distance, shows the before and after figures and the
 * reordered stops. Confirming writes the new stops and distance back into the same CurrentOrder
 * and returns it. A route that is not shorter returns RESULT_OK with an empty intent, while
 * errors, cancel and back simply finish.
 */
package co.norrorel.shipperclient.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.adapter.MessageAdapter;
import co.norrorel.shipperclient.model.CurrentOrder;
import co.norrorel.shipperclient.model.Location;
import co.norrorel.shipperclient.utils.DialogUtil;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.views.ExtraShippingPlaceView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/*
 * 路线规划
 */
public class OptimizeActivity extends MvpActivity implements RouteSearch.OnRouteSearchListener {

    @BindView(R.id.optimize_main) RelativeLayout mainView;
    @BindView(R.id.ll_place_container) ListView placeContainer;
    @BindView(R.id.tv_optimize_desc) TextView tvOptimizeDesc;

    @BindView(R.id.btn_cancel) Button btnCancel;     // 取消
    @BindView(R.id.btn_confirm) Button btnConfirm;   // 确认
    @BindView(R.id.btn_confirm_nothing) Button btnConfirmNothing;    // 确认

    @BindView(R.id.bottoms) LinearLayout bottoms;     // 下方全局
    @BindView(R.id.optimize_buttons) LinearLayout buttons;      // 下方按钮

    /**
     * Stops after orderByNearest; index 0 is the order's first stop, and the last entry becomes
     * the route's destination.
     */
    ArrayList places;              // 路线列表
    /**
     * Kilometres of the shortest driving path, stored only when it is shorter than the order's
     * previous distance.
     */
    double optimizedDistance;      // 优化后的距离
    /**
     * Parcel from the launching intent; confirming mutates this same object and returns it.
     */
    CurrentOrder orderParams;      // 订单参数

    ProgressDialog progressDialog; // 加载框
    /**
     * Its listener is this activity, so query results arrive in the route-search callbacks below.
     */
    private RouteSearch routeSearch;   // 路径查询工具类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize);
        ButterKnife.bind(this);

        // setupOrder needs a non-null order with at least one address, because orderByNearest
        // reads element 0 of the list.
        orderParams = getIntent().getParcelableExtra("extra.order.params");
        setupOrder(orderParams);                // 给路线规划工具类加参数

        // Stays hidden until applyOptimizedDistance finds a shorter route; until then the progress
        // dialog is the only UI.
        mainView.setVisibility(View.GONE);      // 设置本Activity为隐藏
    }

    /**
     * All three buttons end the activity, but only confirm sets a result, so cancel and
     * confirm-nothing leave the caller with RESULT_CANCELED.
     */
    @OnClick({R.id.btn_confirm, R.id.btn_cancel, R.id.btn_confirm_nothing})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (places != null) {                     // 有目的地时

                    Intent intent = new Intent();
                    orderParams.setAddressList(places);        // 设置订单中规划路线列表
                    orderParams.setPreDistance(optimizedDistance);    // 设置订单中优化路线后的距离数
                    intent.putExtra("extra.order.params", orderParams);
                    setResult(RESULT_OK, intent);        // 返回父级跳转

                }
                finish();    // 结束本Activity
                break;

            case R.id.btn_cancel:
                finish();
                break;

            case R.id.btn_confirm_nothing:
                finish();
                break;
        }
    }

    /**
     * Only a success code with at least one path goes on to the distance check and returns early.
     * An error code or an empty result shows a toast and falls through to finish.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        dismissProgress();

        if (errorCode == 1000) {                       // 返回成功
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                List paths = result.getPaths();
                // Sorted by ascending distance, so element 0 is the shortest path the service
                // offered.
                Collections.sort(paths, new DrivePathDistanceComparator());
                // Dividing by 1000 turns the path distance into kilometres, the unit that the hint
                // text and preDistance use.
                applyOptimizedDistance(((DrivePath) paths.get(0)).getDistance() / 1000);  //设置距离数，单位为公里
                return;
            } else {
                toastBig("没有查询到结果");
            }
        } else {
            toastBig("地图错误,code " + errorCode);
        }

        finish();
    }

    /**
     * Only driving queries are ever issued, so the bus and walk callbacks just close the dialog.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
        dismissProgress();
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
        dismissProgress();
    }

    /**
     * Creates the route searcher before planRoute, because searchDriveRoute sends its query
     * through it.
     */
    private void setupOrder(CurrentOrder orderParams) {
        routeSearch = new RouteSearch(this);             // 路由
        routeSearch.setRouteSearchListener(this);        // 设置路线查询回调

        ArrayList items = orderParams.getAddressList();    // 目的地
        planRoute(items);                                // 路线规划
    }

    /**
     * The new route must be strictly shorter; an equal or longer one counts as already optimal.
     * Example: preDistance 12.5 with 10.2 found gives a hint showing both figures, shows the
     * confirm row, hides confirm-nothing and reveals the screen.
     */
    private void applyOptimizedDistance(float optimizedDistance) {
        if(optimizedDistance < orderParams.getPreDistance()) {                     // 优化后路线短

            this.optimizedDistance = optimizedDistance;
            String hint = String.format("线路优化前%s公里，优化后%s公里",
                    TextUtil.formatPrice(orderParams.getPreDistance()),
                    TextUtil.formatPrice(optimizedDistance));

            tvOptimizeDesc.setText(hint);
            buttons.setVisibility(View.VISIBLE);
            btnConfirmNothing.setVisibility(View.GONE);
            showPlaces(places);
            mainView.setVisibility(View.VISIBLE);                  // 显示Activity

        } else {
            toastBig("您输入的地址已是最优路线，不需要优化");
            // Returns OK without an order extra, so the caller gets success with an unchanged
            // route.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    private void planRoute(ArrayList items) {                  // 路线规划
        // places is assigned before the query because onClick and applyOptimizedDistance read the
        // reordered list, not the original one.
        places = orderByNearest(items);
        searchDriveRoute(places);
    }

    /**
     * The origin is the first stop, the destination is the last, and every stop in between becomes
     * a waypoint in list order. The progress dialog opens after the asynchronous call is made.
     */
    private void searchDriveRoute(ArrayList places) {      // 查询路径
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                ((Location) places.get(0)).getLatLon(), ((Location) places.get(places.size() - 1)).getLatLon());

        ArrayList wayPoints = new ArrayList();
        // With four stops, indices 1 and 2 become waypoints; with one or two stops the list stays
        // empty.
        for(int i = 1; i < places.size() - 1; i++) {
            wayPoints.add(((Location) places.get(i)).getLatLon());
        }

        // 起点，终点，途经点，模式
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, wayPoints, null, "");
        routeSearch.calculateDriveRouteAsyn(query);             // 异步查询驾车路径
        showProgress();                                         // 显示加载框
    }

    /**
     * Detaches the listener from the old searcher first so it has nothing to call back, then
     * installs a fresh searcher wired to this activity.
     */
    final void resetRouteSearch() {
        if (routeSearch != null) {
            routeSearch.setRouteSearchListener(null);
        }
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * Each stop becomes a non-deletable header row in the list view, added in route order.
     */
    private void showPlaces(ArrayList placesList) {
        for(int i = 0; i < placesList.size(); i++) {             // 显示目的地
            Location location = (Location) placesList.get(i);
            ExtraShippingPlaceView placeView = new ExtraShippingPlaceView(this);
            placeView.setDeletable(false);          // 不可删除
            placeView.setData(location);
            placeContainer.addHeaderView(placeView);
        }
        // Set after the header views, which platforms before 4.4 refuse once an adapter is set.
        placeContainer.setAdapter(new MessageAdapter(this));
    }

    /**
     * Greedy nearest neighbour: starting from all[0], it repeatedly appends the closest stop not
     * yet taken, measured from the stop appended last. Example: start A, with B at 5 km and C at 2
     * km, gives A, C, then B. Only the start stays fixed, so the original last stop can move. A
     * one-element list comes back unchanged, and the work grows with the square of the stop count.
     */
    private ArrayList orderByNearest(ArrayList all) {
        HashMap containsList = new HashMap();
        ArrayList orderLocations = new ArrayList();
        Location currentLocation = (Location) all.get(0);

        // [0]起点
        containsList.put(currentLocation, true);
        orderLocations.add(currentLocation);

        // One pass for each remaining stop, so the result has the same size as the input.
        for(int i = 1; i < all.size(); i++) {

            double currentDistance = 0;
            Location min = null;

            // j starts at 1 because the start is already marked; stops recorded in the map are
            // skipped.
            for(int j = 1; j < all.size(); j++) {
                Location loop = (Location) all.get(j);
                if (containsList.get(loop) != null) {
                    continue;
                }

                // The first unvisited candidate seeds the minimum, and later ones replace it only
                // when strictly closer, so ties keep the earlier list position.
                if (min == null) {
                    min = (Location) all.get(j);
                    currentDistance = distanceBetween(currentLocation, min);  //最小距离
                    continue;
                }

                double dist = distanceBetween(currentLocation, loop);     //当前距离
                if (dist < currentDistance) {                             // 比较距离
                    min = loop;
                    currentDistance = dist;
                }
            }

            orderLocations.add(min);
            containsList.put(min, true);
            currentLocation = min;
        }

        return orderLocations;
    }

    /**
     * Straight-line distance between the two coordinates, not road distance; here it is used only
     * to rank stops.
     */
    private double distanceBetween(Location from, Location to) {
        return AMapUtils.calculateLineDistance(
                new LatLng(from.getLatLon().getLatitude(), from.getLatLon().getLongitude()),
                new LatLng(to.getLatLon().getLatitude(), to.getLatLon().getLongitude()));
    }

    /**
     * Closes any earlier dialog first so only one is shown. Cancelling with back abandons the
     * optimisation by finishing the activity, while touches outside the dialog are ignored.
     */
    public void showProgress() {
        dismissProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                OptimizeActivity.this.finish();
            }
        });
        progressDialog.setMessage("正在优化路线，请稍候……");
        progressDialog.show();
    }

    public void dismissProgress() {
        DialogUtil.dismiss(progressDialog);
    }

    /**
     * Every exit, including the dialog cancel and the route callbacks, goes through here, so none
     * of them plays a transition animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }


    /**
     * Orders driving paths by ascending distance for Collections.sort; the Object overload
     * satisfies the raw Comparator and casts each argument to DrivePath. The difference is cast to
     * int, so paths less than one unit apart compare as equal.
     */
    static class DrivePathDistanceComparator implements Comparator {

        public int compare(DrivePath v1, DrivePath v2) {
            return (int) (v1.getDistance() - v2.getDistance());
        }

        public int compare(Object v1, Object v2) {
            return compare((DrivePath) v1, (DrivePath) v2);
        }
    }
}
