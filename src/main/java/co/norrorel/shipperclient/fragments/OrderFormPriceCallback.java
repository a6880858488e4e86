/*
 * Turns the answer of a price estimate request into the order form's price display, and a failed
 * request into a toast. On success the result is cast to a JSONObject and its price, discount and
 * ticketPrice numbers go to the fragment's showPrice; on failure the server's message is shown, or
 * a fixed text when it is empty.
 */
package co.norrorel.shipperclient.fragments;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.TextUtil;

import org.json.JSONObject;

/**
 * The estimate for the older order form: price, discount and coupon value.
 */
class OrderFormPriceCallback extends RequestCallbackAdapter {

    final OrderFormFragment fragment;

    OrderFormPriceCallback(OrderFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        // The cast assumes the request's parser produced a JSONObject; any other type throws
        // ClassCastException here.
        JSONObject estimate = (JSONObject) result;
        // optDouble gives NaN for a key that is missing or not a number, so showPrice receives
        // NaN, not 0, for an absent value.
        fragment.showPrice(estimate.optDouble("price"), estimate.optDouble("discount"), estimate.optDouble("ticketPrice"));
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {
        if (TextUtil.isEmpty(response.errorMessage)) {
            fragment.showToast("获取失败");
        } else {
            fragment.showToast(response.errorMessage);
        }
    }
}
