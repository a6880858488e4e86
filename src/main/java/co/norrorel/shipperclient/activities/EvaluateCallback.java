/*
 * Ends the rating request: on success it toasts, hides the commit button and makes the rating bar
 * a read-only indicator, so the same rating can't be sent again; on failure only the server's
 * message is shown and the screen stays editable for another try.
 */
package co.norrorel.shipperclient.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;
import co.norrorel.shipperclient.utils.ToastUtil;

/**
 * After the older evaluation screen's rating is stored, locks the rating and hides the commit
 * button.
 */
class EvaluateCallback extends RequestCallbackAdapter {
    final EvaluationActivity activity;

    EvaluateCallback(EvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@NonNull Object data, @NonNull Response response) {
        ToastUtil.showShortText("评价成功");
        activity.commitButton.setVisibility(View.GONE);
        activity.evaluateDriverRatingBar.setIsIndicator(true);
    }

    @Override
    public void onFailure(@Nullable Throwable t, @NonNull Response response) {
        ToastUtil.showShortText(response.errorMessage);
    }
}
