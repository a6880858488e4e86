/*
 * Ends the order load on the Alipay screen. The generic onSuccess casts the result to Order and
 * passes it to the typed overload, which stores the order and the amount to charge on the
 * activity, writes each fee line and only then allows payment. Failure only toasts, so pay stays
 * disabled.
 */
package co.norrorel.shipperclient.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.norrorel.shipperclient.model.FeeDetail;
import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

/**
 * Shows the loaded order's fees on the older Alipay screen and enables its pay button.
 */
class LoadOrderCallback extends RequestCallbackAdapter {

    final AlipayPaymentActivity activity;

    LoadOrderCallback(AlipayPaymentActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(@NonNull Order order, @NonNull Response response) {
        FeeDetail bill = order.getBill();
        activity.order = order;
        // The amount charged is the bill's user fee, the same figure shown highlighted below.
        activity.amount = bill.getUserFee();
        activity.originalPriceTextView.setText(TextUtil.formatPrice(bill.getStartingFee() + bill.getDistanceFee()));
        activity.attachFeeTextView.setText(TextUtil.formatPrice(bill.getTotalExtraFee()));
        activity.waitingFeeTextView.setText(TextUtil.formatPrice(bill.getWaitingFee()));
        activity.couponTextView.setText(TextUtil.formatPrice(bill.getDeductionFee()));
        // The total adds back what the discount and deduction took off, e.g. user fee 80, discount
        // 15 and deduction 5 show as 100.
        activity.totalCostTextView.setText(TextUtil.formatPrice(bill.getUserFee() + bill.getDiscountFee() + bill.getDeductionFee()));
        activity.highlightedCostTextView.setText(TextUtil.formatPrice(bill.getUserFee()));
        activity.highlightedCostLayout.setVisibility(View.VISIBLE);
        activity.payEnabled = true;
        activity.payButton.setClickable(true);
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        onSuccess((Order) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {
        ToastUtil.showShortText(response.errorMessage);
    }
}
