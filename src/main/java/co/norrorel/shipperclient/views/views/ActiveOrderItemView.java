/*
 * Binds one active order to a list row. setData fills the type tag, price, pickup time, a shipper
 * row and a destination row, the consignee count and the status text, and styles the pay button
 * from the payment fields. onClick reads the order kept by the last setData and either shows a
 * toast or starts PayActivity with that order. setData clears the button listener and the place
 * list first, so a row can be bound again to another order.
 */
package co.norrorel.shipperclient.views.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.activities.PayActivity;
import co.norrorel.shipperclient.model.Consignee;
import co.norrorel.shipperclient.model.Location;
import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

import com.amap.api.services.core.LatLonPoint;

/**
 * 活动订单条目
 */

public class ActiveOrderItemView extends FrameLayout implements View.OnClickListener {

    Button payButton;
    LinearLayout placeList;
    TextView orderTypeText;
    TextView priceText;
    TextView shipTimeText;
    TextView destCountText;
    TextView stateText;

    /**
     * Set by setData and read by onClick. The click listener is only attached inside setData, so
     * this field is set before any click can arrive.
     */
    Order order;

    public ActiveOrderItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_active_order_item, this);
        placeList = (LinearLayout) findViewById(R.id.ll_place_list);
        orderTypeText = (TextView) findViewById(R.id.tv_order_type);
        priceText = (TextView) findViewById(R.id.tv_order_price);
        shipTimeText = (TextView) findViewById(R.id.tv_ship_time);
        destCountText = (TextView) findViewById(R.id.num_dest);
        stateText = (TextView) findViewById(R.id.tv_order_state_desc);
        payButton = (Button) findViewById(R.id.pay_button);
    }

    @Override
    public void onClick(View v) {
        // These are the same three cases that setData shows as grey labels with no listener; any
        // of them ends the click with no action.
        if (order.isPayStatus() || order.getPayType() == 12 || order.getPayType() == 4) return;
        // Below status 4 (which setData labels 已接货) the button is grey but still clickable, and a
        // tap only shows a toast saying payment comes after pickup.
        if (order.getOrderStatus() < 4) {
            ToastUtil.showShortText("司机接货后才能支付");
        } else {
            Intent intent = new Intent(getContext(), PayActivity.class);
            intent.putExtra("extra.order.Parcelable", order);
            getContext().startActivity(intent);
        }
    }

    public void setData(Order order) {
        this.order = order;
        // Order types 1, 2 and 3 select the instant, appointment or delivery label with a red,
        // green or purple tag; any other type leaves the tag as it was.
        switch (order.getOrderType()) {
            case 1:
                orderTypeText.setText(R.string.instant_order);
                orderTypeText.setBackgroundResource(R.color.color_red);
                break;
            case 2:
                orderTypeText.setText(R.string.appointment_order);
                orderTypeText.setBackgroundResource(R.color.color_green);
                break;
            case 3:
                orderTypeText.setText(R.string.delivery_order);
                orderTypeText.setBackgroundResource(R.color.color_purple);
                break;
            default:
                break;
        }

        // Once a bill exists, its total price replaces the pre-price estimate; both values get the
        // yuan suffix.
        if (order.getBill() != null) {
            priceText.setText(TextUtil.formatPrice(order.getBill().getTotalPrice()) + "元");
        } else {
            priceText.setText(TextUtil.formatPrice(order.getPrePrice()) + "元");
        }

        // View.setOnClickListener turns clickability on even when given null, so clickable is
        // switched off afterwards. Together these drop any listener from a previous binding before
        // the branches below decide.
        payButton.setOnClickListener(null);
        payButton.setClickable(false);
        if (order.isPayStatus()) {
            payButton.setBackgroundColor(Color.TRANSPARENT);
            payButton.setText("已付款");
            payButton.setTextColor(getResources().getColor(R.color.text_color_grey));
        } else if (order.getPayType() == 12) {
            payButton.setText("等待收货人付款");
            payButton.setBackgroundColor(Color.TRANSPARENT);
            payButton.setTextColor(getResources().getColor(R.color.text_color_grey));
        } else if (order.getPayType() == 4) {
                payButton.setBackgroundColor(Color.TRANSPARENT);
                payButton.setTextColor(getResources().getColor(R.color.text_color_grey));
                payButton.setText("余额自动支付");
        } else {
            payButton.setText("付款");
            payButton.setTextColor(getResources().getColor(R.color.color_white));
            payButton.setOnClickListener(this);
            payButton.setClickable(true);
            // Status under 4 gets the dark grey tag and 4 or above the primary tag; only the style
            // differs, because the listener is attached either way.
            if (order.getOrderStatus() < 4) {
                payButton.setBackgroundResource(R.drawable.bg_tag_dark_grey);
            } else {
                payButton.setBackgroundResource(R.drawable.bg_tag_primary);
            }
        }
        shipTimeText.setText(order.getShipperTime());
        // Cleared first so that binding again does not stack rows; the list always ends with two
        // rows, the shipper and then the last consignee.
        placeList.removeAllViews();
        Location shipperLocation = new Location();
        shipperLocation.setName(order.getShipperName());
        shipperLocation.setAddress(order.getShipperAddress());
        // 坐标格式为 "经度,纬度"
        String shipperCoordinates[] = order.getLngAndLat().split(",");
        // Index 1 is latitude and index 0 longitude, matching LatLonPoint(latitude, longitude):
        // "116.4,39.9" gives LatLonPoint(39.9, 116.4). A string without a comma or with
        // non-numeric parts makes this line throw.
        shipperLocation.setLatLon(new LatLonPoint(Double.valueOf(shipperCoordinates[1]), Double.valueOf(shipperCoordinates[0])));
        shipperLocation.setCity(order.getShipperAddressDetail());
        shipperLocation.setStatus(1);
        SimplePlaceView shipperPlaceView = new SimplePlaceView(getContext());
        shipperPlaceView.setData(shipperLocation);
        shipperPlaceView.setNavigateVisible(false);
        placeList.addView(shipperPlaceView);

        // Only the final consignee is shown as the destination, so the list must not be empty; the
        // full count appears in destCountText below.
        Consignee consignee = order.getConsignees().get(order.getConsignees().size() - 1);
        Location consigneeLocation = new Location();
        consigneeLocation.setName(consignee.getConsignee());
        consigneeLocation.setAddress(consignee.getConsigneeAddress());
        String consigneeCoordinates[] = consignee.getLngAndLat().split(",");
        consigneeLocation.setLatLon(new LatLonPoint(Double.valueOf(consigneeCoordinates[1]), Double.valueOf(consigneeCoordinates[0])));
        consigneeLocation.setCity(consignee.getAddressDetail());
        consigneeLocation.setStatus(3);
        SimplePlaceView consigneePlaceView = new SimplePlaceView(getContext());
        consigneePlaceView.setData(consigneeLocation);
        consigneePlaceView.setNavigateVisible(false);
        placeList.addView(consigneePlaceView);

        destCountText.setText("共" + order.getConsignees().size() + "个送货点，运费：");

        // Statuses 2 to 7 set a label; any other value keeps the text left by the previous binding
        // or by the layout.
        switch (order.getOrderStatus()) {
            case 2:
                stateText.setText("司机已接单");
                break;
            case 3:
                stateText.setText("已到达接货点");
                break;
            case 4:
                stateText.setText("已接货");
                break;
            case 5:
                stateText.setText("已到达收货点");
                break;
            case 6:
                stateText.setText("已交货");
                break;
            case 7:
                stateText.setText("已完成");
                break;
        }
    }
}
