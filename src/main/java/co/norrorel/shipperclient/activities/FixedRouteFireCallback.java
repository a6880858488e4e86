/*
 * Handles the server reply to an order submission from the fixed-route screen. On success it
 * closes the loading dialog, opens the driver-waiting screen with the new order id and the start
 * point, and finishes the submitting screen. On failure it closes the dialog and shows a toast.
 */
package co.norrorel.shipperclient.activities;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;

class FixedRouteFireCallback extends RequestCallbackAdapter {

    final FixedRouteFireActivity fixedRouteFireActivity;

    FixedRouteFireCallback(FixedRouteFireActivity activity) {
        super();
        fixedRouteFireActivity = activity;
    }

    public void onOrderCreated(@NonNull final Double result, @NonNull Response response) {
        fixedRouteFireActivity.dismissLoadingDialog();
        Intent intent = new Intent(fixedRouteFireActivity, WaitAndSelectDriverActivity.class);
        // The id arrives as a Double and is truncated to int; for example, 1234.0 becomes 1234,
        // which the waiting screen reads under the key "orderId".
        intent.putExtra("orderId", result.intValue());
        intent.putExtra("startPoiItem", fixedRouteFireActivity.poiItem);
        fixedRouteFireActivity.startActivity(intent);
        // Finishing after startActivity takes the submit screen off the back stack, so Back from
        // the waiting screen does not return to it.
        fixedRouteFireActivity.finish();
    }

    @Override
    public void onSuccess(@NonNull Object map, @NonNull Response response) {
        // The parser result is cast to Double, so a non-Double result throws ClassCastException
        // here.
        onOrderCreated((Double) map, response);
    }

    @Override
    public void onFailure(@Nullable Throwable t, @NonNull Response response) {
        fixedRouteFireActivity.dismissLoadingDialog();
        // A null or empty server message falls back to the fixed text; otherwise the server's own
        // message is shown.
        if (TextUtil.isEmpty(response.errorMessage)) {
            ToastUtil.showShortText("提交失败");
        } else {
            ToastUtil.showShortText(response.errorMessage);
        }
    }
}
