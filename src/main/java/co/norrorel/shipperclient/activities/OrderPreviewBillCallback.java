/*
 * Handles the price-estimate response for an order preview. onSuccess casts the result to a
 * JSONObject, and applyBill copies price, discount, ticket price and the parsed bill into the
 * shared CurrentOrder. It then hands that order back through
 * OrderPreviewActivity.onOptimizeResult. onFailure is empty, so the activity hears nothing when
 * the request fails.
 */
package co.norrorel.shipperclient.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.model.CurrentOrder;
import co.norrorel.shipperclient.model.FeeDetail;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;

import org.json.JSONObject;

class OrderPreviewBillCallback extends RequestCallbackAdapter {

    final OrderPreviewActivity activity;
    final CurrentOrder orderInfo;

    OrderPreviewBillCallback(OrderPreviewActivity activity, CurrentOrder orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        applyBill((JSONObject) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable error, @NonNull Response response) {
    }

    public void applyBill(@NonNull JSONObject jsonObject, @NonNull Response response) {
        // optDouble returns NaN for a missing or non-numeric key, so absent fields reach the order
        // as NaN, not 0.
        double price = jsonObject.optDouble("price");
        double discount = jsonObject.optDouble("discount");
        double ticketPrice = jsonObject.optDouble("ticketPrice");
        FeeDetail feeDetail = null;

        // A missing or malformed bill is caught and printed; feeDetail stays null and the prices
        // are still applied.
        try {
            JSONObject bill = jsonObject.optJSONObject("bill");
            feeDetail = FeeDetail.fromJson(bill);
        }
        catch (Exception ignored) {
            ignored.printStackTrace();
        }
        orderInfo.setPrePrice(price);
        orderInfo.setCouponFee(ticketPrice);
        orderInfo.setDiscountFee(discount);
        orderInfo.setBill(feeDetail);
        activity.onOptimizeResult(orderInfo);
    }
}
