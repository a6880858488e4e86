package co.norrorel.shipperclient.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "关闭模拟" in the older main page's mock-location warning: opens the developer options, where
 * mock locations are switched off.
 */
class FakeLocationConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    FakeLocationConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This opens the system developer options, and the user has to switch mock locations off
        // there by hand.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }
}
