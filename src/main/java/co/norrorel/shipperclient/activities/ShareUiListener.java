/*
 * Receives the QQ share outcome for RecommendAndShareActivity and reports it through ToastLogger:
 * completion and cancellation are shown as toasts, and errors are logged.
 */
package co.norrorel.shipperclient.activities;

import co.norrorel.shipperclient.utils.ToastLogger;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareUiListener implements IUiListener {

    final RecommendAndShareActivity activity;

    ShareUiListener(RecommendAndShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Cancellation toasts are skipped when the activity's shareType is 5; any other value
        // shows one.
        if (activity.shareType != 5) {
            ToastLogger.showToast(activity, "onCancel: ");
        }
    }

    @Override
    public void onError(UiError uiError) {
        ToastLogger.logMessage(activity, "onError: " + uiError.errorMessage, "e");
    }

    @Override
    public void onComplete(Object response) {
        ToastLogger.showToast(activity, "onComplete: " + response.toString());
    }
}
