/*
 * Completes a system notice load for MessageActivity: success hides the loading view and shows the
 * notice, while failure keeps the loading view up and shows its reload button.
 */
package co.norrorel.shipperclient.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.model.SystemNotice;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;

class MessageCallback extends RequestCallbackAdapter {

    final MessageActivity activity;

    MessageCallback(MessageActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(@NonNull SystemNotice sysNotice, @NonNull Response response) {
        activity.loadingView.hide();
        activity.showMessage(sysNotice);
    }

    @Override
    public void onSuccess(@NonNull Object result, @NonNull Response response) {
        onSuccess((SystemNotice) result, response);
    }

    @Override
    public void onFailure(@Nullable Throwable e, @NonNull Response response) {
        activity.loadingView.showReloadButton();
    }

}
