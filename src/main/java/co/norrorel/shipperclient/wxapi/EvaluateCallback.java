/*
 * Completes an evaluation submit. On success it toasts, locks the rating, posts the score on the
 * EventBus and switches the screen to its evaluated state; on failure it toasts the server error.
 */
package co.norrorel.shipperclient.wxapi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.norrorel.shipperclient.events.EvaluatedEvent;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.ToastUtil;

import de.greenrobot.event.EventBus;

class EvaluateCallback extends RequestCallbackAdapter {
    final WXPayEntryActivity activity;

    EvaluateCallback(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    public void onEvaluated(@NonNull Boolean result, @NonNull Response response) {
        ToastUtil.showShortText("评价成功");
        activity.commitButton.setVisibility(View.GONE);
        // Indicator mode makes the rating bar read-only, so the user can no longer change the
        // score.
        activity.ratingBar.setIsIndicator(true);
        // Subscribers receive the order id together with the bar's current rating.
        EventBus.getDefault().post(new EvaluatedEvent(activity.orderId, activity.ratingBar.getRating()));
        activity.showEvaluated();
    }

    @Override
    public void onSuccess(@NonNull Object data, @NonNull Response response) {
        onEvaluated((Boolean) data, response);
    }

    @Override
    public void onFailure(@Nullable Throwable t, @NonNull Response response) {
        ToastUtil.showShortText(response.errorMessage);
    }
}
