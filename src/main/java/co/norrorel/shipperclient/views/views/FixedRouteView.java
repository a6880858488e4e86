/*
 * List item for a saved route. Construction inflates layout_fixed_route_item and binds its four
 * text views. setData keeps the ShipperLine and writes its name, consignee count, origin and fixed
 * fee into those views. getData hands back the route last set, or null before any.
 */
package co.norrorel.shipperclient.views.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.model.ShipperLine;
import co.norrorel.shipperclient.utils.TextUtil;

/**
 * 常用路线的 item.
 */

public class FixedRouteView extends FrameLayout {

    ShipperLine route;  // 路线数据

    @BindView (R.id.tv_route_name)
    TextView tvRouteName;
    @BindView (R.id.tv_num_consignees)
    TextView tvNumConsignees;
    @BindView (R.id.tv_from)
    TextView tvFrom;
    @BindView (R.id.tv_fixed_price)
    TextView tvFixedPrice;

    public FixedRouteView(Context context) {
        super(context);
        init(context);
    }

    public FixedRouteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FixedRouteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi (Build.VERSION_CODES.LOLLIPOP)
    public FixedRouteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_fixed_route_item, this);
        ButterKnife.bind(this);
    }

    public ShipperLine getData() {
        return route;
    }

    /**
     * route and its consignee list must not be null. Example: 3 consignees give "3个收货地". An origin
     * "X" with detail "Y" gives "发货地：X (Y)", and an empty detail gives just "发货地：X".
     */
    public void setData(ShipperLine route) {
        this.route = route;
        tvRouteName.setText(route.getLineName());
        tvNumConsignees.setText(route.getConsignees().size()+"个收货地");
        String from = "发货地：" + route.getShipperAddress();
        if (!TextUtils.isEmpty(route.getShipperAddressDetail())) {
            from = from + " (" + route.getShipperAddressDetail() + ")";
        }
        tvFrom.setText(from);
        // The fee is formatted by TextUtil.formatPrice and followed by "元".
        tvFixedPrice.setText(TextUtil.formatPrice(route.getUserFixFee()) + "元");
    }
}
