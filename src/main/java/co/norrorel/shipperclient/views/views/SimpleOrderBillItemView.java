/*
 * Row for one transaction record, showing the time, the amount coloured by transaction type, the
 * order number and the money type. ButterKnife.bind fills the annotated fields right after the
 * layout is inflated, and setData keeps the record for getData.
 */
package co.norrorel.shipperclient.views.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.model.TransactionRecord;
import co.norrorel.shipperclient.utils.TextUtil;

public class SimpleOrderBillItemView extends FrameLayout {

    @BindView(R.id.tv_money_type)
    TextView moneyTypeText;

    @BindView(R.id.tv_order_number)
    TextView orderNumber;

    @BindView(R.id.tv_order_income)
    TextView orderIncome;

    @BindView(R.id.tv_order_time)
    TextView orderTime;

    TransactionRecord orderBill;

    public SimpleOrderBillItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_simple_order_bill, this);
        ButterKnife.bind(this);
    }

    public TransactionRecord getData() {
        return orderBill;
    }

    /**
     * The lint suppression covers the order number label, which is built by string concatenation
     * below.
     */
    @SuppressLint("SetTextI18n")
    public void setData(TransactionRecord orderBill) {
        this.orderBill = orderBill;
        orderTime.setText(orderBill.getTime());
        // Type 1 shows the amount in green and every other type shows it in red. Both branches
        // format the same amount, so the type changes only the colour, not the sign or the text.
        if (orderBill.getType() == 1) {
            orderIncome.setTextColor(getContext().getResources().getColor(R.color.color_green));
            orderIncome.setText(TextUtil.formatPrice(orderBill.getAmount()));
        } else {
            orderIncome.setTextColor(getContext().getResources().getColor(R.color.color_red));
            orderIncome.setText(TextUtil.formatPrice(orderBill.getAmount()));
        }
        orderNumber.setText("订单号：" + orderBill.getOrderNumber());
        moneyTypeText.setText(orderBill.getMoneyType());
    }
}
