/*
 * Renders one completed order as a list row. setData fills in the type badge, price, ship time, a
 * pickup place, one drop-off place, the stop count and the evaluation state. The row keeps the
 * bound Order so that a click on the evaluation button can open WXPayEntryActivity with that
 * order's driverId and orderId extras. Rows are reusable: setData clears the place list and the
 * button listener before binding again.
 */
package co.norrorel.shipperclient.views.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.model.Consignee;
import co.norrorel.shipperclient.model.Location;
import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.wxapi.WXPayEntryActivity;

import com.amap.api.services.core.LatLonPoint;

public class FinishedOrderItemView extends FrameLayout implements View.OnClickListener {
    LinearLayout placeList;
    TextView orderTypeView;
    TextView priceView;
    TextView shipTimeView;
    TextView destCountView;
    TextView stateDescView;
    Button evaluationButton;

    /**
     * Set by setData and read by onClick; it is null until setData runs.
     */
    Order order;

    public FinishedOrderItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_finished_order_item, this);

        placeList = (LinearLayout) findViewById(R.id.ll_place_list);
        orderTypeView = (TextView) findViewById(R.id.tv_order_type);
        priceView = (TextView) findViewById(R.id.tv_order_price);
        shipTimeView = (TextView) findViewById(R.id.tv_ship_time);
        destCountView = (TextView) findViewById(R.id.num_dest);
        stateDescView = (TextView) findViewById(R.id.tv_order_state_desc);
        evaluationButton = (Button) findViewById(R.id.evaluation_button);
    }

    @Override
    public void onClick(View v) {
        // Only an order whose driver score is exactly 0.0 opens the evaluation screen, and setData
        // attaches this listener only in that case.
        if (order.getDriverScore() == 0.0) {
            Intent intent = new Intent(getContext(), WXPayEntryActivity.class);
            intent.putExtra("driverId", order.getDriverId());
            intent.putExtra("orderId", order.getId());
            getContext().startActivity(intent);
        }
    }

    public void setData(final Order order) {
        this.order = order;

        // Codes 1, 2 and 3 pick the instant, appointment and delivery labels with red, green and
        // purple backgrounds. Any other code leaves the badge untouched, so a reused row keeps the
        // previous order's badge.
        switch (order.getOrderType()) {
            case 1:
                orderTypeView.setText(R.string.instant_order);
                orderTypeView.setBackgroundResource(R.color.color_red);
                break;
            case 2:
                orderTypeView.setText(R.string.appointment_order);
                orderTypeView.setBackgroundResource(R.color.color_green);
                break;
            case 3:
                orderTypeView.setText(R.string.delivery_order);
                orderTypeView.setBackgroundResource(R.color.color_purple);
                break;
            default:
                break;
        }

        // The billed total is shown when a bill exists; otherwise the pre-estimated price is
        // shown. Both are followed by the yuan sign.
        if (order.getBill() != null) {
            priceView.setText(TextUtil.formatPrice(order.getBill().getTotalPrice()) + "元");
        } else {
            priceView.setText(TextUtil.formatPrice(order.getPrePrice()) + "元");
        }

        shipTimeView.setText(order.getShipperTime());

        // Cleared first so a reused row does not pile up places from earlier orders.
        placeList.removeAllViews();
        // add shipper address
        Location shipperLocation = new Location();
        shipperLocation.setAddress(order.getShipperAddress());
        shipperLocation.setCity(order.getShipperAddressDetail());
        // lngAndLat must read "lng,lat". For "120.1,30.2", index 0 gives longitude 120.1 and index
        // 1 gives latitude 30.2, and LatLonPoint takes latitude first.
        String[] split = order.getLngAndLat().split(",");
        LatLonPoint latLon = new LatLonPoint(Double.valueOf(split[1]), Double.valueOf(split[0]));
        shipperLocation.setLatLon(latLon);
        shipperLocation.setDistrict(order.getShipperAddressOptional());
        shipperLocation.setStatus(1);
        SimplePlaceView placeView = new SimplePlaceView(getContext());
        placeView.setData(shipperLocation);
        placeView.setNavigateVisible(false);
        placeList.addView(placeView);

        // add consignee address
        Consignee consignee = order.getConsignees().get(order.getConsignees().size() - 1);
        Location consigneeLocation = new Location();
        consigneeLocation.setAddress(consignee.getConsigneeAddress());
        consigneeLocation.setCity(consignee.getAddressDetail());
        String[] consigneeLatLonStr = consignee.getLngAndLat().split(",");
        LatLonPoint consigneeLatLon =
                new LatLonPoint(Double.valueOf(consigneeLatLonStr[1]), Double.valueOf(consigneeLatLonStr[0]));
        consigneeLocation.setLatLon(consigneeLatLon);
        consigneeLocation.setDistrict(consignee.getAddressOptional());
        consigneeLocation.setStatus(3);
        SimplePlaceView consigneePlaceView = new SimplePlaceView(getContext());
        consigneePlaceView.setData(consigneeLocation);
        consigneePlaceView.setNavigateVisible(false);
        placeList.addView(consigneePlaceView);

        // Shows the total number of delivery points followed by a freight label, with the price
        // view after it.
        destCountView.setText("共" + order.getConsignees().size() + "个送货点，运费：");

        // Reset before the branch so that a row reused from an unrated order keeps no live
        // listener once it is bound to a rated one.
        evaluationButton.setOnClickListener(null);
        evaluationButton.setClickable(false);
        if (order.getDriverScore() == 0.0) {
            stateDescView.setText("待评价");
            evaluationButton.setVisibility(View.VISIBLE);
            evaluationButton.setOnClickListener(this);
            evaluationButton.setClickable(true);
        } else {
            stateDescView.setText("已评价");
            evaluationButton.setVisibility(View.GONE);
        }
    }
}
