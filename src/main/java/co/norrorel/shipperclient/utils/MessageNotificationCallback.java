/*
 * Receives the detail of a pushed system message and shows it as a notification;
 * PushNotifier.loadMessage passes it to the message-detail request.
 */
package co.norrorel.shipperclient.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.norrorel.shipperclient.model.SystemNotice;
import co.norrorel.shipperclient.request.RequestCallbackAdapter;
import co.norrorel.shipperclient.request.Response;

final class MessageNotificationCallback extends RequestCallbackAdapter<SystemNotice> {

    @Override
    public void onSuccess(@NonNull SystemNotice systemNotice, @NonNull Response response) {
        PushNotifier.showMessageNotification(systemNotice);
    }

    /**
     * Failures are dropped, so a message that cannot be loaded produces neither a notification nor
     * a toast.
     */
    @Override
    public void onFailure(@Nullable Throwable failure, @NonNull Response parseStatus) {
    }
}
