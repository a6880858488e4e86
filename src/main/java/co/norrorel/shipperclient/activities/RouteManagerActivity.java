/*
 * Route management screen with two pages in a ViewPager: common routes at index 0 and a route list
 * at index 1. The two indicator buttons switch pages, and the add view opens RouteEditActivity for
 * a result. A returned ShipperLine is handed to the common-routes fragment. Views are bound by
 * Butterknife in onCreate before any of them is used.
 */
package co.norrorel.shipperclient.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.adapter.FragmentPageAdapter;
import co.norrorel.shipperclient.fragments.RouteFragment;
import co.norrorel.shipperclient.fragments.RouteListFragment;
import co.norrorel.shipperclient.model.ShipperLine;
import co.norrorel.shipperclient.views.activities.MvpActivity;

import java.util.ArrayList;

public class RouteManagerActivity extends MvpActivity {

    @BindView(R.id.btn_common_indicator)
    TextView btnCommonIndicator;
    @BindView(R.id.btn_fixed_indicator)
    TextView btnFixedIndicator;
    @BindView(R.id.view_add)
    View add;
    @BindView(R.id.vp_orders)
    ViewPager pager;

    FragmentPageAdapter pagerAdapter;
    RouteFragment commonRouteFragment;
    RouteListFragment fixedRouteFragment;

    /**
     * The override only calls super; the annotation lets the back view be bound to it.
     */
    @Override
    @OnClick(R.id.img_back)
    public void finish() {
        super.finish();
    }

    @OnClick(R.id.view_add)
    public void addRoute() {
        Intent create = new Intent(this, RouteEditActivity.class);
        // Request code 1047 must match the case in onActivityResult, or the new route is never
        // added.
        startActivityForResult(create, 1047);
    }

    @OnClick({R.id.btn_common_indicator, R.id.btn_fixed_indicator})
    public void onClick(View indicator) {
        switch (indicator.getId()) {
            case R.id.btn_common_indicator:
                pager.setCurrentItem(0, true);
                break;
            case R.id.btn_fixed_indicator:
                pager.setCurrentItem(1, true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_manager);
        // Binding must happen right after setContentView, because every annotated field below is
        // null until then.
        ButterKnife.bind(this);

        pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager());
        commonRouteFragment = RouteFragment.newInstance();
        fixedRouteFragment = RouteListFragment.newInstance();

        ArrayList<Fragment> list = new ArrayList<>();
        list.add(commonRouteFragment);
        list.add(fixedRouteFragment);
        // List order fixes page order: index 0 is the common-route fragment and index 1 is the
        // route list.
        pagerAdapter.setFragments(list);

        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new RouteManagerPageChangeListener(this));

        // The pager starts on page 0, so the common indicator is marked selected to match.
        btnCommonIndicator.setSelected(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, a null Intent or a missing extra all leave the fragments untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1047:
                    if (data != null) {
                        Parcelable parcel = data.getParcelableExtra("extra.order.route.Parcelable");
                        if (parcel != null) {
                            // The extra is cast to ShipperLine, so a Parcelable of another type
                            // would throw here.
                            ShipperLine line = (ShipperLine) parcel;
                            commonRouteFragment.addRoute(line);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
