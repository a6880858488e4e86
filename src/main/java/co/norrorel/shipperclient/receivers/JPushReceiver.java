/*
 * Receives JPush broadcasts and passes custom-message text to PushNotifier; other actions are
 * ignored.
 */
package co.norrorel.shipperclient.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import co.norrorel.shipperclient.utils.PushNotifier;

public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without extras carries no message.
        Bundle bundle = intent.getExtras();
        String message = bundle == null ? null : bundle.getString(JPushInterface.EXTRA_MESSAGE);
        // The null check covers both a missing bundle and a bundle with no message extra, so only
        // real message text reaches PushNotifier.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) && message != null) {
            PushNotifier.handlePushPayload(context, message);
        }
    }
}
