/*
 * Takes the reloaded order and puts it in the screen's order field, replacing the one held before.
 * A failed reload leaves the old value and shows the server's message.
 */
package co.norrorel.shipperclient.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.ToastUtil;

/**
 * Keeps the loaded order on the older order status screen, so that its detail can be opened.
 */
class RefreshOrderCallback extends RequestCallbackAdapter {

    final FinishedOrderDetailActivity activity;

    RefreshOrderCallback(FinishedOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        // Only the field changes here and no view is redrawn, so the text on screen stays as it
        // was.
        activity.order = (Order) result;
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {
        ToastUtil.showShortText(response.errorMessage);
    }
}
