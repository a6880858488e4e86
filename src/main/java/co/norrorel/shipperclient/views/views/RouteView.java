/*
 * List row for one shipper route, showing its name, its consignee count and its shipper address.
 * ButterKnife.bind fills the annotated fields right after inflation. getData returns the route
 * last passed to setData, or null before the first call.
 */
package co.norrorel.shipperclient.views.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.model.ShipperLine;

public class RouteView extends FrameLayout {

    @BindView(R.id.tv_route_name)
    TextView tvRouteName;

    @BindView(R.id.tv_num_consignees)
    TextView tvNumConsignees;

    @BindView(R.id.tv_from)
    TextView tvFrom;

    ShipperLine route;

    public RouteView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_common_route_item, this);
        ButterKnife.bind(this);
    }

    public ShipperLine getData() {
        return route;
    }

    public void setData(ShipperLine route) {
        this.route = route;
        tvRouteName.setText(route.getLineName());
        tvNumConsignees.setText(route.getConsignees().size() + "个收货地");
        String destString = "发货地：";
        destString += route.getShipperAddress();
        // The detail is appended in brackets only when it is non-empty: address A with detail B
        // gives "发货地：A (B)", while a null or empty detail gives "发货地：A".
        if (!TextUtils.isEmpty(route.getShipperAddressDetail())) {
            destString += " (" + route.getShipperAddressDetail() + ")";
        }
        tvFrom.setText(destString);
    }
}
