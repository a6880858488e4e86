/*
 * Shows the fee breakdown of one order passed in the launching intent. onCreate reads the Order
 * and its FeeDetail bill and closes the screen at once if either is missing. It then fills the
 * views bound by ButterKnife: a vehicle name from a numeric type, the distance, the starting fee
 * and one row per surcharge, each row hidden when its amount is zero. formatDuration turns the
 * waiting seconds into an hour/minute/second label for the waiting row, and onClick handles the
 * navigation bar, where back closes the screen and the right item opens FeeInformationActivity.
 */
package co.norrorel.shipperclient.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.model.FeeDetail;
import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.views.views.NavigationBar;

import java.text.DecimalFormat;

public class CostDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set once in onCreate from the intent extra; a null value ends the activity before any view
     * is filled.
     */
    Order order;
    @BindView(R.id.coupon_price_tv)
    TextView couponTextView;
    @BindView(R.id.distance_tv)
    TextView totalMilesTextView;
    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    @BindView(R.id.total_price_tv)
    TextView totalCostTextView;
    @BindView(R.id.vehicle_type_tv)
    TextView vehicleTypeTextView;
    @BindView(R.id.start_price_tv)
    TextView startPriceTextView;
    @BindView(R.id.km_tv)
    TextView milesTextView;
    @BindView(R.id.km_price_tv)
    TextView milesPriceTextView;
    @BindView(R.id.km_fee_rl)
    RelativeLayout milesFeeRl;
    @BindView(R.id.place_count_tv)
    TextView multiPlaceCountTextView;
    @BindView(R.id.multi_place_price_tv)
    TextView multiPlacesPriceTextView;
    @BindView(R.id.multi_place_rl)
    RelativeLayout multiPlacesRl;
    @BindView(R.id.waiting_price_time_tv)
    TextView waitingTimeTextView;
    @BindView(R.id.waiting_price_tv)
    TextView waitingPriceTextView;
    @BindView(R.id.waiting_fee_rl)
    RelativeLayout waitingFeeRl;
    @BindView(R.id.long_distance_price_tv)
    TextView longDistanceFeeTextView;
    @BindView(R.id.long_distance_fee_rl)
    RelativeLayout longDistanceFeeRl;
    @BindView(R.id.night_price_tv)
    TextView nightPriceTextView;
    @BindView(R.id.night_fee_rl)
    RelativeLayout nightFeeRl;
    @BindView(R.id.coupon_price_rl)
    RelativeLayout couponRl;
    @BindView(R.id.extra_fee_rl)
    ViewGroup extraVG;
    @BindView(R.id.extra_fee_tv)
    TextView extraFee;
    @BindView(R.id.tv_cost_rule)
    TextView costRule;
    @BindView(R.id.money_desc)
    TextView moneyDesc;
    @BindView(R.id.discount_fee_rl)
    View discountLayout;
    @BindView(R.id.discount_fee_tv)
    TextView discountFee;

    /**
     * Splits a second count into 时/分/秒 (hour/minute/second) parts, dropping leading zero parts:
     * 3725 gives temp 125, hour 1, minute 2, second 5, so "1时2分5秒"; 7200 gives "2时0分0秒"; 45 gives
     * "45秒". Inner zero parts are still printed, e.g. 3605 gives "1时0分5秒". The hour branch needs
     * strictly more than 3600, so exactly 3600 takes the minute branch and gives "60分0秒".
     */
    private static String formatDuration(int second) {
        int hour = 0;
        int minute = 0;

        // Remainder within the current hour; only the hour branch reads it.
        int temp = second % 3600;
        if (second > 3600) {
            hour = second / 3600;
            if (temp != 0) {
                if (temp >= 60) {
                    minute = temp / 60;
                    if (temp % 60 != 0) {
                        second = temp % 60;
                    } else {
                        second = 0;
                    }
                } else {
                    second = temp;
                }
            } else {
                second = 0;
            }
        } else {
            minute = second / 60;
            if (second % 60 != 0) {
                second = second % 60;
            } else {
                second = 0;
            }
        }

        String secondStr = second + "秒";
        String minuteStr = minute != 0 ? minute + "分" + second + "秒" : secondStr;
        return hour != 0 ? hour + "时" + minute + "分" + second + "秒" : minuteStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_detail);
        // Binding has to follow setContentView so the ids resolve in the inflated layout; every
        // @BindView field used below is filled here.
        ButterKnife.bind(this);

        // The key must match the one the launching code used; a missing extra gives null and the
        // screen closes without showing anything.
        order = getIntent().getParcelableExtra("extra.order.Parcelable");
        if (order == null) {
            finish();
            // The return is needed because finish only schedules the close; without it the code
            // below would still run against a null order.
            return;
        }

        int vehicleType = order.getVehicleType();

        // The predicted distance is formatted once and used both as the displayed text and, parsed
        // back with Double.valueOf, for the distance beyond 10 further down.
        String distance = TextUtil.formatPrice(order.getPreDistance());
        FeeDetail fee = order.getBill();

        // An order without a bill also closes the screen, since every fee row below reads from it.
        if (fee == null) {
            finish();
            return;
        }

        // Type codes not listed in the switch leave the vehicle name as an empty string rather
        // than failing.
        String type = "";
        switch (vehicleType) {
            case 1:
                type = "三轮";
                break;
            case 2:
                type = "面包";
                break;
            case 3:
                type = "金杯";
                break;
            case 5:
                type = "平板";
                break;
            case 6:
                type = "货车";
                break;
            case 31:
                type = "依维柯";
                break;
            case 41:
                type = "厢货";
                break;
            case 42:
                type = "大厢货";
                break;
            case 51:
                type = "微型平板";
                break;
            case 52:
                type = "小型平板";
                break;
            case 53:
                type = "标准平板";
                break;
        }

        navigationBar.leftItem.setImageResource(R.drawable.icon_back);
        navigationBar.leftItem.setOnClickListener(this);
        navigationBar.centerItem.setText("计费明细");

        // Any role other than 2 gets the right-hand fee-explanation item and its click handler;
        // role 2 hides both that item and the cost-rule text, so onClick never receives the right
        // item for that role.
        if (ShipperPrefs.getShipperRole() != 2) {
            navigationBar.rightItem.setText("资费说明");
            navigationBar.rightItem.setOnClickListener(this);
        } else {
            costRule.setVisibility(View.GONE);
            navigationBar.rightItem.setVisibility(View.GONE);
        }
        vehicleTypeTextView.setText(type);
        totalMilesTextView.setText(distance);

        startPriceTextView.setText(TextUtil.formatPrice(fee.getStartingFee()));

        // Each fee row follows the same pattern: the row is hidden only when the amount is exactly
        // zero, but its text is still filled, so a hidden row holds a formatted zero.
        if (fee.getDistanceFee() == 0) {
            milesFeeRl.setVisibility(View.GONE);
        }
        milesPriceTextView.setText(TextUtil.formatPrice(fee.getDistanceFee()));

        // Distance beyond the first 10, clamped at zero and shown with one decimal: 23.46 gives
        // 13.5 and 7.0 gives 0.0. Double.valueOf throws NumberFormatException if the formatted
        // distance is not a plain number.
        double milesDouble = Double.valueOf(distance) - 10;
        if (milesDouble < 0) {
            milesDouble = 0.0;
        }
        DecimalFormat df = new DecimalFormat("0.0");
        String miles = df.format(milesDouble);
        milesTextView.setText(miles);

        if (fee.getDischargeFee() == 0) {
            multiPlacesRl.setVisibility(View.GONE);
        }
        multiPlacesPriceTextView.setText(TextUtil.formatPrice(fee.getDischargeFee()));
        // The count shown is one less than getDischargeCount, e.g. 3 shows as 2.
        multiPlaceCountTextView.setText(""
                + (fee.getDischargeCount() - 1));

        if (fee.getWaitingFee() == 0) {
            waitingFeeRl.setVisibility(View.GONE);
        }
        // The waiting time is converted to int and rendered by formatDuration, e.g. 150 seconds
        // gives minute 2 and second 30, so "2分30秒".
        String duration = formatDuration(Integer.valueOf(fee
                .getWaitingSecond()));
        waitingTimeTextView.setText(duration);
        waitingPriceTextView.setText(TextUtil.formatPrice(fee.getWaitingFee()));

        if (fee.getLongDistanceFee() == 0) {
            longDistanceFeeRl.setVisibility(View.GONE);
        }
        longDistanceFeeTextView
                .setText(TextUtil.formatPrice(fee.getLongDistanceFee()));

        if (fee.getNightFee() == 0) {
            nightFeeRl.setVisibility(View.GONE);
        }
        nightPriceTextView.setText(TextUtil.formatPrice(fee.getNightFee()));

        if (fee.getDeductionFee() == 0) {
            couponRl.setVisibility(View.GONE);
        }
        // The minus sign is prepended to the formatted deduction, so the stored amount is shown
        // negated without changing its value.
        couponTextView.setText("-" + TextUtil.formatPrice(fee.getDeductionFee()));

        // Extra fees and bonus share one row showing their sum. The row is hidden when the sum is
        // under 0.001 rather than exactly zero, which absorbs rounding noise in doubles and also
        // hides it for negative sums.
        double bonus = fee.getBonusFee();
        double total = fee.getTotalExtraFee();
        if (bonus + total < 0.001) {
            extraVG.setVisibility(View.GONE);
        }
        extraFee.setText(TextUtil.formatPrice(total + bonus));

        // Unlike the other rows, visibility is set in both directions, and the row shows only for
        // a strictly positive discount; its text is the negated amount.
        if (fee.getDiscountFee() > 0) {
            discountLayout.setVisibility(View.VISIBLE);
        } else {
            discountLayout.setVisibility(View.GONE);
        }

        discountFee.setText(TextUtil.formatPrice(-fee.getDiscountFee()));

        // Looks up the total view again by the same id it was bound with and replaces the field's
        // value with the result.
        totalCostTextView = (TextView) findViewById(R.id.total_price_tv);
        // The headline total is the user fee plus the bonus, so the bonus already shown in the
        // extra row is also counted in this figure.
        totalCostTextView.setText(TextUtil.formatPrice(fee.getUserFee() + bonus));
        // Paid orders label the total as an amount (金额) and unpaid ones as an estimate (预估).
        if (order.isPayStatus()) {
            moneyDesc.setText("金额");
        } else {
            moneyDesc.setText("预估");
        }
    }

    /**
     * The ids are those of the navigation bar items on which onCreate set this listener; the right
     * item is only wired for roles other than 2.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_bar_view_left_item:
                finish();
                break;
            case R.id.navigation_bar_view_right_item:
                Intent i = new Intent(this, FeeInformationActivity.class);
                startActivity(i);
                break;
        }
    }
}
