/*
 * Reports the result of a QQ share started by ShareQqRunnable. Completion is toasted with the
 * response text. Cancel is toasted unless the activity's shareMode is 5. Errors go to
 * ToastLogger.logMessage with "e".
 */
package co.norrorel.shipperclient.wxapi;

import co.norrorel.shipperclient.utils.ToastLogger;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareListener implements IUiListener {
    final WXPayEntryActivity activity;

    ShareListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        // response must be non-null, or toString throws.
        ToastLogger.showToast(activity, "onComplete: " + response.toString());

    }

    @Override
    public void onCancel() {
        if (activity.shareMode != 5) {
            ToastLogger.showToast(activity, "onCancel: ");
        }
    }

    @Override
    public void onError(UiError error) {
        ToastLogger.logMessage(activity, "onError: " + error.errorMessage, "e");

    }
}
